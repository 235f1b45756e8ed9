/*
 * Inserts one ConvertFile through the ConvertFileDaoImpl insertAdapter inside a single Room
 * transaction, exposed as a Callable that returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertConvertFileTask implements Callable<Unit> {
   public final ConvertFileDaoImpl dao;
   public final ConvertFile value;

   public InsertConvertFileTask(ConvertFileDaoImpl dao, ConvertFile value) {
      this.dao = dao;
      this.value = value;
   }

   public void run() {
      ConvertFileDaoImpl dao = this.dao;
      RoomDatabase db = dao.database;
      RoomDatabase db2 = dao.database;
      // db and db2 are the same database. If insert throws, the success mark is skipped and
      // endTransaction rolls back.
      db.beginTransaction();

      try {
         dao.insertAdapter.insert(this.value);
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
