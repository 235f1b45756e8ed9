/*
 * Runs a prepared query on the FileDaoImpl database and turns each row into a FileNode. Each
 * FileNode holds the id, name, type flag, parent id, path, and creation and update dates. The type
 * and timestamp columns go through Converters before construction. The cursor is closed and the
 * query released in finally, so each instance serves one call, and one bad row aborts the whole
 * list.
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

public final class QueryEntries implements Callable<List<? extends FileNode>> {
   public final RoomSQLiteQuery statement;
   public final FileDaoImpl dao;

   public QueryEntries(FileDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
   }

   @Override
   public List<FileNode> call() {
      RoomDatabase db = this.dao.database;
      RoomSQLiteQuery query = this.statement;
      Cursor cursor = DBUtil.query(db, query, false, null);
      ArrayList<FileNode> list;

      try {
         // Each lookup throws if the column is absent, so the query must select all seven names.
         int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int parentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
         int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         int createTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
         int updateTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
         // The list is sized to the row count; no rows yields an empty list.
         list = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idColumn);
            String name = cursor.getString(nameColumn);
            // A NULL type reaches Converters.toIntFlag as null, and the int it returns is what
            // FileNode stores.
            Integer typeValue = cursor.isNull(typeColumn) ? null : Integer.valueOf(cursor.getInt(typeColumn));
            int type = Converters.toIntFlag(typeValue);
            long parent_id = cursor.getLong(parentIdColumn);
            String path = cursor.getString(pathColumn);
            // create_time and update_time are required. When Converters.toDate yields null, call
            // throws IllegalStateException and returns no list, though the cursor is still closed.
            Long createTimeValue = cursor.isNull(createTimeColumn) ? null
                    : Long.valueOf(cursor.getLong(createTimeColumn));
            Date createDate = Converters.toDate(createTimeValue);
            if (createDate == null) {
               throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
            }

            Long updateTimeValue = cursor.isNull(updateTimeColumn) ? null
                    : Long.valueOf(cursor.getLong(updateTimeColumn));
            Date updateDate = Converters.toDate(updateTimeValue);
            if (updateDate == null) {
               throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.".toString());
            }

            FileNode node = new FileNode(id, name, type, parent_id, path, createDate, updateDate);
            list.add(node);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return list;
   }
}
