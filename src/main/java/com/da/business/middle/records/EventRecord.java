/*
 * Room entity for the "statist" table: one row per event, keyed by its event_sign, with the event
 * JSON held in value in the encrypted, encoded form RecordManager writes.
 */
package com.da.business.middle.records;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "statist")
public class EventRecord {
    @PrimaryKey
    @ColumnInfo(name = "key")
    @NonNull
    public String key;
    @ColumnInfo(name = "value")
    @NonNull
    public String value;

    public EventRecord(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

}
