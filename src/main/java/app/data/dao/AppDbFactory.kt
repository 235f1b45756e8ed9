/*
 * Builds the app's Room database, named app.db, when invoked, with the migration callback
 * attached.
 */
package app.data.dao

import androidx.room.Room
import app.data.db.AppDB
import kotlinx.coroutines.Dispatchers
import l1.AppContext
import kotlinx.coroutines.asExecutor

object AppDbFactory : () -> AppDB {
    override fun invoke(): AppDB {
      // One IO-dispatcher executor serves both queries and transactions.
      val exe = Dispatchers.IO.asExecutor()
        return Room.databaseBuilder(AppContext.get(), AppDB::class.java, "app.db")
            .setTransactionExecutor(exe)
            .setQueryExecutor(exe)
            .addCallback(MigrationCallback.INSTANCE)
            .build()
    }
}
