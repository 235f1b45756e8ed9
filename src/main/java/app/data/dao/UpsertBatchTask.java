/*
 * Upserts an array of Tag rows through the TagDaoImpl tagUpsert adapter in one Room transaction
 * and returns the id array it produces.
 */
package app.data.dao;

import java.util.concurrent.Callable;

public final class UpsertBatchTask implements Callable<long[]> {
   public final TagDaoImpl holder;
   public final Tag[] items;

   public UpsertBatchTask(TagDaoImpl dao, Tag[] items) {
      this.holder = dao;
      this.items = items;
   }

   @Override
   public long[] call() {
       long[] ids;
      TagDaoImpl dao = this.holder;
      dao.database.beginTransaction();

      try {
           // If the upsert throws, the success mark is skipped and the whole batch is rolled back.
           ids = dao.tagUpsert.upsertAndReturnIdsArray(this.items);
         dao.database.setTransactionSuccessful();
      } finally {
         dao.database.endTransaction();
      }

      return ids;
   }
}
