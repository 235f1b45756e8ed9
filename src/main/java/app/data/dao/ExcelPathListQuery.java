/*
 * Runs a Room statement on the DAO's database and collects one DocPageExcel per row, in the order
 * the cursor returns them.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns each row into an DocPageExcel of id and excel_path. The cursor is closed and the statement
 * released whether or not mapping succeeds.
 */
public final class ExcelPathListQuery implements Callable<List<DocPageExcel>> {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public ExcelPathListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DocPageExcel> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            // Both lookups throw IllegalArgumentException when the statement's result lacks id or
            // excel_path, before any row is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int excelPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excel_path");
            ArrayList results = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // excel_path is read without a NULL check, unlike the nullable columns handled in
                // the other queries.
                String excelPath = cursor.getString(excelPathIndex);
                results.add(new DocPageExcel(id, excelPath));
            }

            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
