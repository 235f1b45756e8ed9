/*
 * Room data-access interface for "statist" rows. insert uses IGNORE, so an existing key keeps its
 * row and the call returns -1; deleteByKey returns the number of rows removed.
 */
package com.da.business.middle.records;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RecordDao {
    @Query("SELECT * FROM statist")
    List<EventRecord> getAll();

    @Query("DELETE FROM statist")
    void deleteAll();

    @Query("DELETE FROM statist where `key` = :id ")
    int deleteByKey(String id);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(EventRecord record);
}
