/*
 * Reads at most one ConvertFile from a Room query on the ConvertFile DAO's database, using the
 * same name-based column mapping as the list query but only for the first row. An empty result
 * gives null, and any rows after the first are ignored. Column lookups, null checks and the date
 * conversion fail with exceptions, and the cursor and query are released on every path.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.Date;
import java.util.concurrent.Callable;

public final class ProcessTaskQuery implements Callable<ConvertFile> {
    public ProcessTaskQuery(ConvertFileDaoImpl convertFileDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daos = convertFileDaoImpl;
        this.query = roomSQLiteQuery;
    }

    public final ConvertFileDaoImpl daos;

    public final RoomSQLiteQuery query;

    @Override
    public final ConvertFile call() {
        // Set in both branches: a built ConvertFile when a row exists, null otherwise.
        ConvertFile obj;
        ConvertFileDaoImpl convertFileDaoImpl = this.daos;
        RoomDatabase roomDatabase = convertFileDaoImpl.database;
        RoomSQLiteQuery sqLiteQuery = this.query;
        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            // Indexes are resolved before checking for a row, so a missing column throws even when
            // the result is empty.
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(columnIndex, "id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(columnIndex, "localFilePath");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(columnIndex, "downFilePath");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(columnIndex, "key");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(columnIndex, "toFormat");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(columnIndex, "owner");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(columnIndex, "downloadUrl");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(columnIndex, "type");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(columnIndex, "status");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(columnIndex, "err");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(columnIndex, "lang");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(columnIndex, "level");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(columnIndex, "calcTime");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(columnIndex, "createTime");

            // moveToFirst is false on an empty cursor, which leads to the null result below.
            if (columnIndex.moveToFirst()) {
                long j = columnIndex.getLong(columnIndex2);

                // All seven text columns must be non-null; a NULL throws instead of producing a
                // partial object.
                String string = columnIndex.getString(columnIndex3);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                String string2 = columnIndex.getString(columnIndex4);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");

                String string3 = columnIndex.getString(columnIndex5);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");

                String string4 = columnIndex.getString(columnIndex6);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");

                String string5 = columnIndex.getString(columnIndex7);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");

                String string6 = columnIndex.getString(columnIndex8);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");

                String string7 = columnIndex.getString(columnIndex9);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");

                // status, err, lang and level are ints and calcTime is a long, all read without
                // NULL checks.
                int i = columnIndex.getInt(columnIndex10);
                int i2 = columnIndex.getInt(columnIndex11);
                int i3 = columnIndex.getInt(columnIndex12);
                int i4 = columnIndex.getInt(columnIndex13);
                long j2 = columnIndex.getLong(columnIndex14);

                // createTime is the only nullable read; it is boxed so toDate receives the NULL.
                Long valueOf = columnIndex.isNull(columnIndex15) ? null : columnIndex.getLong(columnIndex15);
                Converters appServices = convertFileDaoImpl.converters;
                appServices.getClass();

                Date date = Converters.toDate(valueOf);
                // A NULL or unconvertible createTime throws rather than returning null, so a null
                // result from this method means only an empty cursor.
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }

                obj = new ConvertFile(j, string, string2, string3, string4, string5, string6, string7, i, i2, i3, i4, j2, date);
            } else {
                obj = null;
            }

            return obj;
        } finally {
            // Runs after either branch and after any exception, closing the cursor before
            // releasing the query.
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
