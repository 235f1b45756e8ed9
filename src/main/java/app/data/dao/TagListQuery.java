/*
 * Room query task that maps every row into a Tag built from the id, text and seq columns, in
 * cursor order. An empty result gives an empty list. Columns are resolved by name, so the SQL must
 * select all three. A null text throws and ends the call. The cursor and pooled query are freed in
 * finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagListQuery implements Callable<List<Tag>> {
    public final RoomSQLiteQuery sqlQuery;

    public final TagDaoImpl tagDao;

    public TagListQuery(final TagDaoImpl tagDao, final RoomSQLiteQuery sqlQuery) {
        super();
        this.tagDao = tagDao;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public List<Tag> call() {
        final RoomDatabase room = this.tagDao.database;
        final Cursor cursor = DBUtil.query(room, this.sqlQuery, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "seq");
            // getCount presizes the list to the number of rows.
            final ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(columnIndexOrThrow);
                final String string = cursor.getString(columnIndexOrThrow2);
                // A row with NULL text fails this Kotlin non-null check, and the exception ends
                // the whole query.
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                final long long2 = cursor.getLong(columnIndexOrThrow3);
                // Tag's constructor takes seq before text, the reverse of the order in which the
                // columns are looked up.
                final Tag tag = new Tag(long1, long2, string);
                list.add(tag);
            }
            return (List<Tag>)list;
        }
        finally {
            cursor.close();
            this.sqlQuery.release();
        }
    }
}
