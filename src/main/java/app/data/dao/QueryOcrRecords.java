/*
 * Runs a prepared query on the FileDaoImpl database and builds a DocPageExtra per row. Each one
 * holds the id, img_proc_id, ocr_id, excel_id, count_id and measure_id columns as longs, plus the
 * optional ocr_text. The cursor and query are released in finally, so an instance serves one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryOcrRecords implements Callable<List<? extends DocPageExtra>> {
   public final RoomSQLiteQuery statement;
   public final FileDaoImpl dao;

   public QueryOcrRecords(FileDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public List<DocPageExtra> call() {
      RoomDatabase db = this.dao.database;
      RoomSQLiteQuery query = this.statement;
      Cursor cursor = DBUtil.query(db, query, false, null);
      List<DocPageExtra> list;

      try {
         // Each lookup throws if the column is missing, so the query must select all seven names.
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int imgProcIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "img_proc_id");
         int ocrIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ocr_id");
         int excelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "excel_id");
         int countIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "count_id");
         int measureIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "measure_id");
         int ocrTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ocr_text");
         // The list is sized to the row count; no rows gives an empty list.
         list = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            long imgProcId = cursor.getLong(imgProcIdColumn);
            long ocrId = cursor.getLong(ocrIdColumn);
            long excelId = cursor.getLong(excelIdColumn);
            long countId = cursor.getLong(countIdColumn);
            long measureId = cursor.getLong(measureIdColumn);
            // Only ocr_text is null-checked; the six id columns are read as plain longs.
            String ocrText = cursor.isNull(ocrTextColumn) ? null : cursor.getString(ocrTextColumn);
            DocPageExtra extra = new DocPageExtra(id, imgProcId, ocrId, excelId, countId, measureId, ocrText);
            list.add(extra);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return list;
   }
}
