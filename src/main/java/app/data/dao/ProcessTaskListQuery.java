/*
 * Reads every row of a Room query on the ConvertFile DAO's database into a ConvertFile, finding
 * its fourteen columns by name so the query may select them in any order. Indexes are resolved
 * once before the loop, then each row is read as seven text columns that must not be NULL, four
 * ints, a long and a creation time converted to a Date. The list keeps cursor order, and the
 * cursor is closed and the query released on every path.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProcessTaskListQuery implements Callable<List<ConvertFile>> {
    public ProcessTaskListQuery(ConvertFileDaoImpl convertFileDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daos = convertFileDaoImpl;
        this.query = roomSQLiteQuery;
    }

    public final ConvertFileDaoImpl daos;

    public final RoomSQLiteQuery query;

    @Override
    public final List<ConvertFile> call() {
        RoomDatabase roomDatabase = this.daos.database;
        RoomSQLiteQuery sqLiteQuery = this.query;
        // The false flag avoids copying the cursor and the null passes no cancellation signal.
        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            // Each lookup throws at once if the result lacks that column, so a query missing any
            // of these names fails before any row is built.
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(columnIndex, "id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(columnIndex, "localFilePath");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(columnIndex, "downFilePath");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(columnIndex, "key");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(columnIndex, "toFormat");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(columnIndex, "owner");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(columnIndex, "downloadUrl");
            // type is read as text, the last of the seven string columns, while status, err, lang
            // and level are ints.
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(columnIndex, "type");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(columnIndex, "status");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(columnIndex, "err");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(columnIndex, "lang");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(columnIndex, "level");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(columnIndex, "calcTime");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(columnIndex, "createTime");

            // Presized to the row count so adding rows does not regrow the list.
            ArrayList<ConvertFile> arrayList = new ArrayList<>(columnIndex.getCount());

            while (columnIndex.moveToNext()) {
                long j = columnIndex.getLong(columnIndex2);

                // A NULL in any of the seven text columns throws from its null check and ends the
                // whole read.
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

                int i = columnIndex.getInt(columnIndex10);
                int i2 = columnIndex.getInt(columnIndex11);
                int i3 = columnIndex.getInt(columnIndex12);
                int i4 = columnIndex.getInt(columnIndex13);
                // calcTime is read as a plain long; createTime alone is read as nullable and goes
                // through the converter.
                long j2 = columnIndex.getLong(columnIndex14);
                Long valueOf = columnIndex.isNull(columnIndex15) ? null : columnIndex.getLong(columnIndex15);

                // The converters are fetched from the DAO on each row; getClass only null-checks
                // that reference before the static call.
                Converters appServices = this.daos.converters;
                appServices.getClass();
                Date date = Converters.toDate(valueOf);

                // A NULL createTime, or one toDate cannot convert, aborts the whole list rather
                // than skipping the row.
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }

                ConvertFile ws = new ConvertFile(j, string, string2, string3, string4, string5, string6, string7, i, i2, i3, i4, j2, date);
                arrayList.add(ws);
            }

            return arrayList;
        } finally {
            // Close comes before release, and both run even when a row throws.
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
