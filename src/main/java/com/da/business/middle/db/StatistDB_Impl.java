/*
 * Supplies StatistDB's database plumbing by hand. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The open helper creates, drops and checks
 * the single statist table, and the tracker watches that table. clearAllTables empties it, and
 * recordDao() lazily makes the one RecordDao that callers use to reach the rows.
 */
package com.da.business.middle.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.da.business.middle.records.RecordDao;
import com.da.business.middle.records.RecordDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * StatistDB as Room's generator would write it (no room-compiler here): one table, "statist".
 */
public final class StatistDB_Impl extends StatistDB {
    private volatile RecordDao recordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1; the identity hashes passed at the end must match the value stored in
        // room_master_table, which Room compares on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // key is the primary key, so each key holds at most one row, and neither column
                // may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `statist` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash checked on later opens; it repeats the string given to
                // the helper below, and the two must change together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da-statist-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `statist`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the opened database to RoomDatabase and starts invalidation tracking on
                // it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // Column arguments: name, type, not-null, position in the primary key (1 for key,
                // 0 for a column outside the key), and default value.
                columns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("statist", columns, new HashSet<>(), new HashSet<>());
                TableInfo existing = TableInfo.read(db, "statist");
                // Any difference in columns, types, nullability or key fails validation, so Room
                // rejects the database; the message shows both layouts.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "statist(com.da.business.middle.records.EventRecord).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "da-statist-1", "da-statist-1");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the statist table is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "statist");
    }

    @Override
    public void clearAllTables() {
        // Room forbids this on the main thread; endTransaction runs in finally, so a failed delete
        // still ends the transaction.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `statist`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public RecordDao recordDao() {
        // Double-checked locking makes one DAO per database; the volatile field lets other threads
        // see it fully built.
        if (recordDao == null) {
            synchronized (this) {
                if (recordDao == null) {
                    recordDao = new RecordDaoImpl(this);
                }
            }
        }
        return recordDao;
    }

    @Override
    protected java.util.Map<Class<?>, java.util.List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, java.util.List<Class<?>>> converters = new HashMap<>();
        // RecordDao needs no type converters, hence the empty list.
        converters.put(RecordDao.class, Collections.emptyList());
        return converters;
    }
}
