/*
 * Runs a Room statement and returns the first column of every row as a primitive long array, sized
 * from the cursor's row count.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import kotlin.collections.ArraysKt;

import java.util.concurrent.Callable;

public final class LongIdArrayQuery implements Callable {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public LongIdArrayQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public long[] call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            Long[] ids = new Long[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                // Column 0 is read by position, so the statement must put the wanted id first. A
                // NULL there is read through getLong without a NULL check.
                ids[i] = cursor.getLong(0);
                ++i;
            }

            // The boxed array is unboxed into a long[] of the same length. With no rows the result
            // is an empty array.
            return ArraysKt.toLongArray(ids);
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
