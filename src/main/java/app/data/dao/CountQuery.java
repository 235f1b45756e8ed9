/*
 * Runs a prepared Room query on the FileDaoImpl database and returns the integer in the first
 * column of the first row, or 0 when the query yields no rows.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CountQuery implements Callable<Integer> {
   public final RoomSQLiteQuery statement;
   public final FileDaoImpl dao;

   public CountQuery(FileDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public Integer call() {
      RoomDatabase db = this.dao.database;
      RoomSQLiteQuery query = this.statement;
      int fallback = 0;
      Cursor cursor = DBUtil.query(db, query, false, null);

      // The cursor is closed and the query released in finally, so each instance serves a single
      // call.
      try {
         return cursor.moveToFirst() ? cursor.getInt(0) : fallback;
      } finally {
         cursor.close();
         query.release();
      }
   }
}
