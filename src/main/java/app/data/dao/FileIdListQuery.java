/*
 * Room query task that runs the bound SQL on the FileDaoImpl's database and returns column 0 of
 * each row as a Long, in cursor order.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileIdListQuery implements Callable<List<Long>> {
    public final RoomSQLiteQuery sqlQuery;

    public final FileDaoImpl databaseHolder;

    public FileIdListQuery(final FileDaoImpl databaseHolder, final RoomSQLiteQuery sqlQuery) {
        super();
        this.databaseHolder = databaseHolder;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public List<Long> call() {
        final Cursor cursor = DBUtil.query(this.databaseHolder.database, this.sqlQuery, false, null);
        try {
            // getCount presizes the list. An empty result gives an empty list, never null.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getLong(0));
            }
            return (List<Long>)list;
        }
        finally {
            // The cursor is closed and the query is released back to Room's pool even when reading
            // throws. A released query must not be bound or run again, so each instance serves one
            // call.
            cursor.close();
            this.sqlQuery.release();
        }
    }
}
