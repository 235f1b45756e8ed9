/*
 * Callable used by FileDaoImpl that runs a counting query and returns the first column of the
 * first row as an Integer.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountQuery2 implements Callable<Integer> {
    public final RoomSQLiteQuery query;

    public final FileDaoImpl dao;

    public CountQuery2(FileDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        RoomDatabase db = this.dao.database;
        RoomSQLiteQuery statement = this.query;
        boolean maybeCopy = false;
        // With maybeCopy false the cursor is read directly; the null argument passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(db, statement, maybeCopy, null);

        int result;
        try {
            Cursor it = cursor;
            if (it.moveToFirst()) {
                result = it.getInt(0);
            } else {
                // An empty result yields 0 instead of null.
                result = 0;
            }
        } finally {
            // The cursor is closed and the pooled statement released in finally, so both happen
            // even when reading throws.
            cursor.close();
            statement.release();
        }

        return result;
    }
}
