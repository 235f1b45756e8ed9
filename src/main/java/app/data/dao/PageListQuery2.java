/*
 * Room query task that turns every row of the bound query into a DocPage, in cursor order. It
 * returns a list that is empty when no rows match. Column positions are found by name once, before
 * the loop. Each row needs non-null local_path, origin_img_path and both converted dates, or the
 * whole call throws and no partial list is returned. img_path may be null. The cursor and pooled
 * query are freed in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class PageListQuery2 implements Callable<List<DocPage>> {
    public final RoomSQLiteQuery sqlQuery;

    public final FileDaoImpl databaseHolder;

    public PageListQuery2(final FileDaoImpl databaseHolder, final RoomSQLiteQuery sqlQuery) {
        super();
        this.databaseHolder = databaseHolder;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public List<DocPage> call() {
        final RoomDatabase room = this.databaseHolder.database;
        final Converters d = this.databaseHolder.converters;
        final Cursor cursor = DBUtil.query(room, this.sqlQuery, false, null);
        try {
            // The lookups happen once, outside the loop. The SQL must select all eight names, or
            // getColumnIndexOrThrow throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "origin_img_path");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "img_path");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            // getCount presizes the list to the row count, for example 3 rows give capacity 3.
            final ArrayList<DocPage> arrayList = new ArrayList<DocPage>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long long1 = cursor.getLong(columnIndexOrThrow);
                final long long2 = cursor.getLong(columnIndexOrThrow2);
                final int int1 = cursor.getInt(columnIndexOrThrow3);
                final String string = cursor.getString(columnIndexOrThrow4);
                // A null local_path here, or origin_img_path just below, throws from the Kotlin
                // non-null check and ends the whole query.
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                final String string2 = cursor.getString(columnIndexOrThrow5);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                final String string3;
                // img_path is the one nullable text column; a SQL NULL stays null instead of being
                // read through getString.
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string3 = null;
                }
                else {
                    string3 = cursor.getString(columnIndexOrThrow6);
                }
                // A NULL create_time becomes a null Long rather than getLong's 0, so the null
                // check after toDate can catch it.
                final Long l = cursor.isNull(columnIndexOrThrow7)? (Long)null: cursor.getLong(columnIndexOrThrow7);
                // getClass only checks that the converters instance is non-null; toDate is called
                // statically.
                d.getClass();
                final Date date = Converters.toDate(l);
                // A row with a null creation date stops the loop with IllegalStateException; rows
                // already read are discarded.
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }
                final Long l2 = cursor.isNull(columnIndexOrThrow8)? null: cursor.getLong(columnIndexOrThrow8);
                d.getClass();
                final Date date2 = Converters.toDate(l2);
                if (date2 != null) {
                    final DocPage docPage = new DocPage(long1, long2, int1, string, string2, string3, date, date2);
                    arrayList.add(docPage);
                }
                else {
                    // update_time follows the same rule as create_time: a null date aborts the
                    // query.
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }
            }
            return (List<DocPage>)arrayList;
        }
        finally {
            cursor.close();
            this.sqlQuery.release();
        }
    }
}
