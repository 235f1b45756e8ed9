/*
 * Reads every row of a Room query on the ConvertFile DAO's database into a ConvertFile, taking the
 * fourteen columns by position rather than by name. It depends on the query selecting them in the
 * same order the constructor takes them. Rows are returned in cursor order, and the cursor and
 * query are released whatever happens.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProcessTaskIndexListQuery implements Callable<List<ConvertFile>> {
    public ProcessTaskIndexListQuery(ConvertFileDaoImpl convertFileDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daos = convertFileDaoImpl;
        this.query = roomSQLiteQuery;
    }

    public final ConvertFileDaoImpl daos;

    public final RoomSQLiteQuery query;

    @Override
    public final List<ConvertFile> call() {
        ConvertFileDaoImpl convertFileDaoImpl = this.daos;

        // The false flag avoids copying the cursor and the null gives no cancellation signal.
        Cursor columnIndex = DBUtil.query(convertFileDaoImpl.database, this.query, false, null);
        try {
            ArrayList<ConvertFile> arrayList = new ArrayList<>(columnIndex.getCount());

            while (columnIndex.moveToNext()) {
                // Column 0 is the id; columns 1 to 7 must be non-null text, and a NULL in any of
                // them throws from its null check.
                long j = columnIndex.getLong(0);

                String string = columnIndex.getString(1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                String string2 = columnIndex.getString(2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");

                String string3 = columnIndex.getString(3);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");

                String string4 = columnIndex.getString(4);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");

                String string5 = columnIndex.getString(5);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");

                String string6 = columnIndex.getString(6);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");

                String string7 = columnIndex.getString(7);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");

                // Columns 8 to 11 are read as ints and column 12 as a long, none of them with a
                // NULL check.
                int i = columnIndex.getInt(8);
                int i2 = columnIndex.getInt(9);
                int i3 = columnIndex.getInt(10);
                int i4 = columnIndex.getInt(11);
                long j2 = columnIndex.getLong(12);

                // Column 13 is the only one read as nullable; if toDate gives no Date for it, the
                // whole list is abandoned with an exception.
                Long valueOf = columnIndex.isNull(13) ? null : columnIndex.getLong(13);
                // The converters are taken from the DAO on each row; getClass serves only as a
                // null check before the static toDate.
                Converters appServices = convertFileDaoImpl.converters;
                appServices.getClass();

                Date date = Converters.toDate(valueOf);
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }

                arrayList.add(new ConvertFile(j, string, string2, string3, string4, string5, string6, string7, i, i2, i3, i4, j2, date));
            }

            return arrayList;
        } finally {
            columnIndex.close();
            // Releases this.query, the same object passed to DBUtil.query, after the cursor is
            // closed.
            this.query.release();
        }
    }
}
