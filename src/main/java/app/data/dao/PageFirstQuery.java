/*
 * Room query task that reads at most the first row of the bound query into a DocPage, and returns
 * null when there are no rows. All eight column positions are resolved by name before reading.
 * img_path may be null. create_time and update_time are converted from stored Longs through
 * Converters.toDate, and a null date from either column aborts with IllegalStateException. The
 * cursor is closed and the pooled query released in finally whatever happens.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.concurrent.Callable;

public final class PageFirstQuery implements Callable<DocPage> {
    public final RoomSQLiteQuery sqlQuery;

    public final FileDaoImpl databaseHolder;

    public PageFirstQuery(final FileDaoImpl databaseHolder, final RoomSQLiteQuery sqlQuery) {
        super();
        this.databaseHolder = databaseHolder;
        this.sqlQuery = sqlQuery;
    }

    @Override
    public DocPage call() {
        final RoomDatabase room = this.databaseHolder.database;
        final Converters d = this.databaseHolder.converters;
        final Cursor cursor = DBUtil.query(room, this.sqlQuery, false, null);
        try {
            // Each of the eight columns must be in the result set; a missing one makes
            // getColumnIndexOrThrow throw before any row is touched.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "page_number");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "origin_img_path");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "img_path");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            final DocPage output;
            // Only the first row is used. Any further rows the SQL returns are ignored.
            if (cursor.moveToFirst()) {
                final long long1 = cursor.getLong(columnIndexOrThrow);
                final long long2 = cursor.getLong(columnIndexOrThrow2);
                final int int1 = cursor.getInt(columnIndexOrThrow3);
                final String string = cursor.getString(columnIndexOrThrow4);
                // local_path and origin_img_path are required: a null from getString fails this
                // Kotlin non-null check with an exception.
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                final String string2 = cursor.getString(columnIndexOrThrow5);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                final String string3;
                // img_path is optional, so a SQL NULL becomes a null field instead of reaching
                // getString.
                if (cursor.isNull(columnIndexOrThrow6)) {
                    string3 = null;
                }
                else {
                    string3 = cursor.getString(columnIndexOrThrow6);
                }
                // A SQL NULL is passed on as a null Long so toDate can see it. Reading it with
                // getLong would give 0 instead.
                final Long l = cursor.isNull(columnIndexOrThrow7)? (Long)null: cursor.getLong(columnIndexOrThrow7);
                // getClass only forces a non-null check on the converters instance; toDate itself
                // is called statically.
                d.getClass();
                final Date date = Converters.toDate(l);
                // DocPage needs both timestamps, so a null date after conversion is treated as an
                // error rather than stored.
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }
                final Long l2 = cursor.isNull(columnIndexOrThrow8)? null: cursor.getLong(columnIndexOrThrow8);
                d.getClass();
                final Date date2 = Converters.toDate(l2);
                if (date2 != null) {
                    output = new DocPage(long1, long2, int1, string, string2, string3, date, date2);
                }
                else {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
                }
            }
            else {
                // An empty result is not an error; the caller receives null.
                output = null;
            }
            return output;
        }
        finally {
            cursor.close();
            this.sqlQuery.release();
        }
    }
}
