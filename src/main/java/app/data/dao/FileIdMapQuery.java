/*
 * Room query task that maps each row's id column to its file_id column. Entries keep cursor order
 * in a LinkedHashMap. A null file_id fails the whole call with IllegalStateException. The cursor
 * and the pooled query are freed in finally either way.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FileIdMapQuery implements Callable<Map<Long,Long>> {
    public final RoomSQLiteQuery sqlQuery;

    public final FileDaoImpl databaseHolder;

    public FileIdMapQuery(final FileDaoImpl databaseHolder, final RoomSQLiteQuery sqlQuery) {
        super();
        this.databaseHolder = databaseHolder;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public Map<Long, Long> call() {
        final Cursor cursor = DBUtil.query(this.databaseHolder.database, this.sqlQuery, false, null);
        try {
            // Both columns are looked up by name, so the SQL must select id and file_id. Otherwise
            // getColumnIndexOrThrow throws before any row is read.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
            final LinkedHashMap linkedHashMap = new LinkedHashMap();
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(columnIndexOrThrow);
                if (cursor.isNull(columnIndexOrThrow2)) {
                    throw new IllegalStateException("The column(s) of the map value object of type 'Long' are NULL but the map's value type argument expect it to be NON-NULL".toString());
                }
                final long n = cursor.getLong(columnIndexOrThrow2);
                // When an id repeats, the first row wins: rows (5, 10) then (5, 12) give {5=10}.
                // The null check above still runs for the skipped duplicate.
                if (!linkedHashMap.containsKey(long1)) {
                    linkedHashMap.put(long1, n);
                }
            }
            return (Map<Long,Long>)linkedHashMap;
        }
        finally {
            cursor.close();
            this.sqlQuery.release();
        }
    }
}
