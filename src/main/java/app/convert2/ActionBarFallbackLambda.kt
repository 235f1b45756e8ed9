package app.convert2

import app.convert.CloudRepository
import app.convert.ConvertManager
import java.util.Timer

/**
 * MainActivity's scheduler (every 5 s): picks up conversions the server still runs (records with
 * status 1 or 2, e.g. after a restart) that nothing follows, and starts polling them.
 */
class ActionBarFallbackLambda {
    val executor = Timer()
    val task = ConvertTimerTask(this, 2)
    @Volatile
    var running = false
    private val repository = CloudRepository()

    suspend fun syncTasks() {
        val records = repository.fetchAll().getOrNull() ?: return
        for (record in records) {
            if (record.status != 1 && record.status != 2) continue
            if (ConvertManager.find(record.key) != null) continue
            val task = ConvertManager.getOrCreate(record.key, "")
            task.active = true
            task.applyConfig()
            task.timer.schedule(task.timerTask, 300L, 3000L)
        }
    }
}
