/*
 * Callable used by TagDaoImpl that runs a one-column query and returns each row's first column as
 * a long array, in cursor order.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdListQuery implements Callable<long[]> {
    public final RoomSQLiteQuery query;

    public final TagDaoImpl dao;

    public IdListQuery(TagDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public long[] call() {
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.query;
        boolean maybeCopy = false;
        Cursor cursor = DBUtil.query(db, statement, maybeCopy, null);

        long[] result;
        try {
            Cursor it = cursor;
            // The boxed array is sized from getCount before the loop. Each row fills the next
            // slot, and an empty result gives a zero-length array.
            Long[] ids = new Long[it.getCount()];
            int index = 0;

            while (it.moveToNext()) {
                ids[index] = it.getLong(0);
                ++index;
            }

            result = kotlin.collections.ArraysKt.toLongArray(ids);
        } finally {
            // The cursor is closed and the pooled statement returned in finally, even when reading
            // throws.
            cursor.close();
            statement.release();
        }

        return result;
    }
}
