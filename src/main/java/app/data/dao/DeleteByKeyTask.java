/*
 * Runs the DAO's shared fileStatement with one key inside a Room transaction and returns Unit
 * through call. The shared statement is acquired, bound, executed and then released back to the
 * DAO.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyTask implements Callable<Unit> {
   public final FileDaoImpl database;
   public final String key;

   public DeleteByKeyTask(FileDaoImpl dao, String key) {
      this.database = dao;
      this.key = key;
   }

   public void run() {
      FileDaoImpl dao = this.database;
      SharedSQLiteStatement deleteStatement = dao.fileStatement;
      SharedSQLiteStatement deleteStatement2 = dao.fileStatement;
      RoomDatabase db = dao.database;
      // deleteStatement and deleteStatement2 are the same shared statement; acquire hands out its
      // compiled form for this one use.
      SupportSQLiteStatement statement = deleteStatement.acquire();
      String key = this.key;
      // The same key fills both placeholders of the statement.
      statement.bindString(1, key);
      statement.bindString(2, key);

      try {
         db.beginTransaction();

         try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
         } finally {
            db.endTransaction();
         }
      } finally {
         // Release sits in the outer finally, so the shared statement goes back to the DAO even
         // when execution or the transaction fails.
         deleteStatement2.release(statement);
      }

   }

   @Override
   public Unit call() {
      this.run();
      return Unit.INSTANCE;
   }
}
