/*
 * Returns the long in the first column of the first row of a Room query on the tag DAO's database,
 * or 0 when there are no rows.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PageIdQuery implements Callable<Long> {
    public PageIdQuery(TagDaoImpl pageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.pageDaos = pageDaoImpl;

        this.query = roomSQLiteQuery;
    }

    public final TagDaoImpl pageDaos;

    public final RoomSQLiteQuery query;

    @Override
    public final Long call() {
        RoomDatabase roomDatabase = this.pageDaos.database;
        RoomSQLiteQuery sqLiteQuery = this.query;

        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            // An empty result and a row holding 0 both yield 0, so the value alone does not tell
            // them apart; any rows after the first are ignored.
            return columnIndex.moveToFirst() ? columnIndex.getLong(0) : 0L;
        } finally {
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
