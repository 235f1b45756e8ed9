/*
 * Passes an array of Tag rows to handleMultiple of the TagDaoImpl insertAdapter inside one Room
 * transaction, as a Callable that returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBatchTask implements Callable<Unit> {
   public final TagDaoImpl holder;
   public final Tag[] items;

   public DeleteBatchTask(TagDaoImpl dao, Tag[] items) {
      this.holder = dao;
      this.items = items;
   }

   public void run() {
      TagDaoImpl dao = this.holder;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      // If handleMultiple throws, the transaction ends without being marked successful, so no part
      // of the batch is kept.
      db.beginTransaction();

      try {
         dao.insertAdapter.handleMultiple(this.items);
         db2.setTransactionSuccessful();
      } finally {
         db2.endTransaction();
      }

   }

   @Override
   public Unit call() {
      this.run();
      return Unit.INSTANCE;
   }
}
