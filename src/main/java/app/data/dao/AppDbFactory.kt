package app.data.dao

import androidx.room.Room
import app.data.db.AppDB
import app.device.SchedulerHolder
import app.utils.AppContext
import kotlinx.coroutines.asExecutor

object AppDbFactory : () -> AppDB {
    override fun invoke(): AppDB {
      // One executor serves both transactions and queries, so all database work runs on this IO
      // dispatcher.
      val exe = SchedulerHolder.ioDispatcher.value.dispatcher.value.asExecutor()
        return Room.databaseBuilder(AppContext.context(), AppDB::class.java, "app.db")
            .addCallback(MigrationCallback)
            .setTransactionExecutor(exe)
            .setQueryExecutor(exe)
            .build()
    }
}
