/*
 * Runs a prepared query on the FileDaoImpl database and maps each row into an ImgProc. Each
 * ImgProc holds the id, a parsed quad, the filter type, rotation, doodle path and watermark. The
 * cursor is closed and the query released in finally, so an instance serves one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.scan.Quad;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ImageEditQuery implements Callable<List<? extends ImgProc>> {
   public final RoomSQLiteQuery statement;
   public final FileDaoImpl dao;

   public ImageEditQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public List<ImgProc> call() {
      RoomDatabase db = this.dao.database;
      RoomSQLiteQuery query = this.statement;
      Cursor cursor = DBUtil.query(db, query, false, null);
      ArrayList<ImgProc> list;

      try {
         // Each lookup throws if the result set lacks that column, so the query must select all
         // six names.
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int quadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "quad");
         int filterTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filter_type");
         int rotateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rotate");
         int doodlePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "doodle_path");
         int watermarkColumn = CursorUtil.getColumnIndexOrThrow(cursor, "watermark");
         // The list is sized to the row count; a query with no rows returns an empty list.
         list = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            // NULL quad text reaches Converters.parseTransform as null, and whatever it returns
            // goes into ImgProc unchanged.
            String quadText = cursor.isNull(quadColumn) ? null : cursor.getString(quadColumn);
            Quad quad = Converters.parseTransform(quadText);
            // filter_type stays null for NULL instead of becoming 0, so an unset filter remains
            // distinguishable from filter 0.
            Integer filterType = cursor.isNull(filterTypeColumn) ? null
                    : Integer.valueOf(cursor.getInt(filterTypeColumn));
            float rotate = cursor.getFloat(rotateColumn);
            String doodlePath = cursor.isNull(doodlePathColumn) ? null : cursor.getString(doodlePathColumn);
            String watermark = cursor.isNull(watermarkColumn) ? null : cursor.getString(watermarkColumn);
            list.add(new ImgProc(id, quad, filterType, rotate, doodlePath, watermark));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return list;
   }
}
