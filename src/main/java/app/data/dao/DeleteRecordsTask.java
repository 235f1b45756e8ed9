/*
 * Passes an array of TagXFile rows to handleMultiple of the TagDaoImpl updateAdapter inside one
 * Room transaction, as a Callable that returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRecordsTask implements Callable<Unit> {
   public final TagDaoImpl holder;
   public final TagXFile[] items;

   public DeleteRecordsTask(TagDaoImpl dao, TagXFile[] items) {
      this.holder = dao;
      this.items = items;
   }

   public void run() {
      TagDaoImpl dao = this.holder;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      // If handleMultiple throws, the success mark is skipped and endTransaction discards every
      // row of the batch.
      db.beginTransaction();

      try {
         dao.updateAdapter.handleMultiple(this.items);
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
