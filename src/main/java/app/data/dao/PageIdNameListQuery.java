/*
 * Reads each row of a Room query on the tag DAO's database into a Tag, taking columns by position,
 * and returns them as a list in cursor order.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageIdNameListQuery implements Callable<List<Tag>> {
    public PageIdNameListQuery(TagDaoImpl pageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.pageDaos = pageDaoImpl;
        this.query = roomSQLiteQuery;

    }

    public final TagDaoImpl pageDaos;

    public final RoomSQLiteQuery query;

    @Override
    public final List<Tag> call() {
        RoomDatabase roomDatabase = this.pageDaos.database;
        RoomSQLiteQuery sqLiteQuery = this.query;
        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            ArrayList<Tag> arrayList = new ArrayList<>(columnIndex.getCount());

            while (columnIndex.moveToNext()) {
                // Positions are fixed: the query must select a long at 0, non-null text at 1 and a
                // long at 2; a NULL text throws from the null check.
                long j = columnIndex.getLong(0);

                String string = columnIndex.getString(1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                long j2 = columnIndex.getLong(2);
                // The Tag constructor receives column 0, then column 2, then the text from column
                // 1.
                Tag tag = new Tag(j, j2, string);

                arrayList.add(tag);
            }

            return arrayList;
        } finally {
            // This runs even if a row throws, so the cursor is always closed and the query
            // released.
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
