/*
 * Implements RecordDao directly on a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * and the two deletes through SharedSQLiteStatement objects, which reuse one compiled statement
 * while it is free. Each write runs in its own transaction, ended in finally, so an exception
 * rolls it back. getAll() runs a plain query and maps each cursor row to an EventRecord.
 */
package com.da.business.middle.records;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Every statement and transaction below is bound to this database.
     */
    public final RoomDatabase __db;

    /**
     * Prepares the INSERT OR IGNORE once and binds each record's fields to it.
     */
    public final EntityInsertionAdapter<EventRecord> __insertionAdapterOfEventRecord;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

    public RecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventRecord = new EntityInsertionAdapter<EventRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `statist` (`key`,`value`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EventRecord value) {
                // Index 1 is key and index 2 is value, in the column order of the INSERT.
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM statist";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM statist where `key` = ? ";
                return _query;
            }
        };
    }

    @Override
    public long insert(final EventRecord record) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // throws if it is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Gives the new row id, or -1 when the key already existed and the insert was ignored;
            // RecordManager counts the insert only when the id is above 0.
            final long _result = __insertionAdapterOfEventRecord.insertAndReturnId(record);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<EventRecord> getAll() {
        final String _sql = "SELECT * FROM statist";
        // Pooled query with 0 bind arguments; it is released in finally to return it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name and throw if a column is missing, so a
            // schema mismatch fails here instead of reading the wrong column.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<EventRecord> _result = new ArrayList<EventRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EventRecord _item;
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                _item = new EventRecord(_tmpKey,_tmpValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement if it is free, otherwise a new one; release in
        // finally hands it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteByKey(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        // SQLite bind indexes start at 1, and this query has a single placeholder.
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // key is the primary key, so this is 1 when the key existed and 0 otherwise.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByKey.release(_stmt);
        }
    }
}
