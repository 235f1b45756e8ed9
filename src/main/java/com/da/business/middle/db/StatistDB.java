/*
 * Room database of event records, built lazily as one shared instance on the middle end's
 * Application.
 */
package com.da.business.middle.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.da.business.middle.env.MiddleEndAppInit;
import com.da.business.middle.records.RecordDao;

/**
 * The middle end's own database: the "statist" table of event records.
 */
public abstract class StatistDB extends RoomDatabase {
    /**
     * volatile and the second null check inside the lock let only one builder run and let other
     * threads see the finished instance.
     */
    private static volatile StatistDB instance;

    public abstract RecordDao recordDao();

    public static StatistDB getInstance() {
        if (instance == null) {
            synchronized (StatistDB.class) {
                if (instance == null) {
                    // MiddleEndAppInit.init must have run before the first access, because the
                    // builder reads the Application from it.
                    instance = Room.databaseBuilder(MiddleEndAppInit.application, StatistDB.class, "da_mid_end.db").build();
                }
            }
        }
        return instance;
    }
}
