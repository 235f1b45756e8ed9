/*
 * Runs a prepared query on the FileDaoImpl database and returns the string in the first column of
 * the first row.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryFirstString implements Callable<String> {
   public final RoomSQLiteQuery statement;
   public final FileDaoImpl dao;

   public QueryFirstString(FileDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public String call() {
      RoomDatabase db = this.dao.database;
      RoomSQLiteQuery query = this.statement;
      String fallback = null;
      Cursor cursor = DBUtil.query(db, query, false, null);

      try {
         // Returns null both when there are no rows and when that value is NULL, so callers cannot
         // tell the two cases apart. The cursor and query are released either way.
         return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : fallback;
      } finally {
         cursor.close();
         query.release();
      }
   }
}
