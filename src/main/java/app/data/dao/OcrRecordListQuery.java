/*
 * Executes a Room statement on the DAO's database and returns one DocPageExtra per row. Each
 * record joins id with img_proc_id, ocr_id, excel_id, count_id and measure_id plus an optional
 * ocr_text. Column positions are resolved once by name, and the cursor and statement are cleaned
 * up in a finally block.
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
 * Turns each row into a DocPageExtra. Only ocr_text is checked for NULL; the six id columns are
 * read as primitive longs.
 */
public final class OcrRecordListQuery implements Callable {

    public final FileDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public OcrRecordListQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<DocPageExtra> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);

        try {
            // All seven columns are located before iterating. If the statement does not return one
            // of them, getColumnIndexOrThrow throws and no list is built.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int imgProcIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_proc_id");
            int ocrIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ocr_id");
            int excelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excel_id");
            int countIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count_id");
            int measureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "measure_id");
            int ocrTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ocr_text");
            ArrayList results = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long imgProcId = cursor.getLong(imgProcIdIndex);
                long ocrId = cursor.getLong(ocrIdIndex);
                long excelId = cursor.getLong(excelIdIndex);
                long countId = cursor.getLong(countIdIndex);
                long measureId = cursor.getLong(measureIdIndex);
                String ocrText;
                // The isNull check keeps a NULL ocr_text as null in the record instead of relying
                // on getString for that case.
                if (cursor.isNull(ocrTextIndex)) {
                    ocrText = null;
                } else {
                    ocrText = cursor.getString(ocrTextIndex);
                }

                // Arguments follow the DocPageExtra constructor order, with the optional text
                // last.
                results.add(new DocPageExtra(id, imgProcId, ocrId, excelId, countId, measureId, ocrText));
            }

            return results;
        } finally {
            // Cleanup runs whether the loop completes or a getter throws, so neither the cursor
            // nor the statement stays open after the call.
            cursor.close();
            statement.release();
        }
    }
}
