/*
 * Runs a Room query on the DAO's database and turns each cursor row into a FileNode, reading seven
 * columns by name. Column indexes are looked up once before the loop, then each row is read, with
 * the type and both time columns going through the shared converters. The cursor is closed and the
 * query released in all cases, even when a row fails a null check.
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

public final class FileNodeListQuery implements Callable<List<FileNode>> {
    public FileNodeListQuery(FileDaoImpl daos, RoomSQLiteQuery roomSQLiteQuery) {
        this.daos = daos;
        this.query = roomSQLiteQuery;
    }

    public final FileDaoImpl daos;

    public final RoomSQLiteQuery query;

    @Override
    public final List<FileNode> call() {
        FileDaoImpl fileDaoImpl = this.daos;
        Converters appServices = fileDaoImpl.converters;
        RoomDatabase roomDatabase = fileDaoImpl.database;
        RoomSQLiteQuery sqLiteQuery = this.query;

        // The false flag tells DBUtil not to copy the cursor, and the null means no cancellation
        // signal.
        Cursor columnIndex = DBUtil.query(roomDatabase, sqLiteQuery, false, null);

        try {
            // getColumnIndexOrThrow fails at once if the result lacks any of these columns, before
            // any row is read.
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(columnIndex, "id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(columnIndex, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(columnIndex, "type");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(columnIndex, "parent_id");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(columnIndex, "path");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(columnIndex, "create_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(columnIndex, "update_time");

            // Sized to the row count so the list need not grow while rows are added.
            ArrayList<FileNode> arrayList = new ArrayList<>(columnIndex.getCount());

            while (columnIndex.moveToNext()) {
                long j = columnIndex.getLong(columnIndex2);

                // name and path must not be NULL; a NULL in either throws from the null check and
                // ends the read.
                String name = columnIndex.getString(columnIndex3);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getString(...)");

                // type may be NULL, so it is read as a boxed Integer and toIntFlag decides what a
                // NULL becomes.
                Integer number = columnIndex.isNull(columnIndex4) ? null : columnIndex.getInt(columnIndex4);
                // getClass on the converters reference serves only as a null check before the
                // static call.
                appServices.getClass();
                int intFlag = Converters.toIntFlag(number);

                long cursor = columnIndex.getLong(columnIndex5);

                String string = columnIndex.getString(columnIndex6);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");

                Long valueOf = columnIndex.isNull(columnIndex7) ? null : columnIndex.getLong(columnIndex7);
                appServices.getClass();
                Date date = Converters.toDate(valueOf);

                // A NULL create_time, or one toDate maps to null, aborts the whole read with this
                // exception instead of returning a partial list.
                if (date == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }

                Long valueOf2 = columnIndex.isNull(columnIndex8) ? null : columnIndex.getLong(columnIndex8);
                appServices.getClass();
                Date date2 = Converters.toDate(valueOf2);

                if (date2 == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }

                FileNode tableExt = new FileNode(j, name, intFlag, cursor, string, date, date2);
                arrayList.add(tableExt);
            }

            return arrayList;
        } finally {
            // Closing the cursor comes before releasing the query, and both run whether the loop
            // finished or threw.
            columnIndex.close();
            sqLiteQuery.release();
        }
    }
}
