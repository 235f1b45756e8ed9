/*
 * Hands one ConvertFile to the ConvertFileDaoImpl deleteAdapter inside a single Room transaction,
 * exposed as a Callable that returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteConvertFileTask implements Callable<Unit> {
   public final ConvertFileDaoImpl dao;
   public final ConvertFile value;

   public DeleteConvertFileTask(ConvertFileDaoImpl dao, ConvertFile value) {
      this.dao = dao;
      this.value = value;
   }

   public void run() {
      ConvertFileDaoImpl dao = this.dao;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      // A failure in handle skips setTransactionSuccessful, so endTransaction rolls the change
      // back.
      db.beginTransaction();

      try {
         dao.deleteAdapter.handle(this.value);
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
