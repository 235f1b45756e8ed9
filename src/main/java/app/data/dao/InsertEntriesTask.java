/*
 * Inserts an array of FileNode rows through the DAO's fileInsertAdapter in one Room transaction
 * and returns the new row ids, one per entry in array order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertEntriesTask implements Callable<long[]> {
   public final FileDaoImpl database;
   public final FileNode[] entries;

   public InsertEntriesTask(FileDaoImpl dao, FileNode[] entries) {
      this.database = dao;
      this.entries = entries;
   }

   @Override
   public long[] call() {
       long[] ids;
      FileDaoImpl dao = this.database;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      db.beginTransaction();

      try {
           // ids is returned only after the commit has been marked. If insertion throws, the
           // exception propagates and nothing is kept.
           ids = dao.fileInsertAdapter.insertAndReturnIdsArray(this.entries);
           db2.setTransactionSuccessful();
      } finally {
         db2.endTransaction();
      }

      return ids;
   }
}
