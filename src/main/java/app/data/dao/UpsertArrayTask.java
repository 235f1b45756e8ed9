/*
 * Upserts an array of DocPage rows through the DAO's fileUpsertAdapter in one Room transaction and
 * returns the id array the adapter produces.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class UpsertArrayTask implements Callable<long[]> {
   public final FileDaoImpl database;
   public final DocPage[] items;

   public UpsertArrayTask(FileDaoImpl dao, DocPage[] items) {
      this.database = dao;
      this.items = items;
   }

   @Override
   public long[] call() {
       long[] ids;
      FileDaoImpl dao = this.database;
      dao.database.beginTransaction();

      try {
           // An exception here skips the success mark, so endTransaction rolls back every row.
           ids = dao.fileUpsertAdapter.upsertAndReturnIdsArray(this.items);
         dao.database.setTransactionSuccessful();
      } finally {
         dao.database.endTransaction();
      }

      return ids;
   }
}
