/*
 * Runs a Room query on the tag DAO's database and returns the first column of every row as a long
 * array in cursor order; an empty result gives an empty array.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PageIdArrayQuery implements Callable<long[]> {
    public PageIdArrayQuery(TagDaoImpl pageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.pageDaos = pageDaoImpl;
        this.query = roomSQLiteQuery;
    }

    public final TagDaoImpl pageDaos;

    public final RoomSQLiteQuery query;

    @Override
    public final long[] call() {
        RoomDatabase roomDatabase = this.pageDaos.database;
        RoomSQLiteQuery sqLiteQuery = this.query;
        // The false flag skips copying the cursor and the null passes no cancellation signal.
        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            // The boxed array is sized to the row count, so the loop fills each slot before
            // toLongArray unboxes it.
            Long[] lArr = new Long[columnIndex.getCount()];
            int i = 0;
            while (columnIndex.moveToNext()) {
                lArr[i] = Long.valueOf(columnIndex.getLong(0));
                i++;
            }

            long[] longArray = kotlin.collections.ArraysKt.toLongArray(lArr);
            return longArray;
        } finally {
            // The cursor is closed and the query released on every path, including when reading
            // throws.
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
