/*
 * Runs one batch call of the DAO's fileDeleteAdapter over an array of DocPage rows inside a single
 * Room transaction. It is wrapped as a Callable that returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BatchDeleteTask implements Callable<Unit> {
   public final FileDaoImpl database;
   public final DocPage[] items;

   public BatchDeleteTask(FileDaoImpl dao, DocPage[] items) {
      this.database = dao;
      this.items = items;
   }

   public void run() {
      FileDaoImpl dao = this.database;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      // db and db2 are the same database. If handleMultiple throws, setTransactionSuccessful is
      // skipped, so endTransaction rolls back the whole batch.
      db.beginTransaction();

      try {
         dao.fileDeleteAdapter.handleMultiple(this.items);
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
