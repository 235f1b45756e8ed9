/*
 * Checks the cloud service for the status of conversion items that are still in progress and hands
 * each answer to the main thread. The tasks list and the running flag are the state shared with
 * the jobs that drive this queue. ConvertPollJob calls processTasks and clears running afterwards.
 */
package app.convert2

import app.convert.CloudRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ConvertItem
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

class ConvertQueue {
    val api = CloudRepository()
    var tasks: MutableList<ConvertItem>? = null
    /**
     * Read and written from different threads, so it is marked volatile.
     */
    @Volatile
    var running = false

    val timer = Timer()
    val timerTask = ConvertTimerTask(this, 1)

    suspend fun processTasks() {
        val list = tasks ?: return
        if (list.isEmpty()) return

        // Iterates over a copy, so changes to tasks made while a query is suspended do not affect
        // this pass.
        val snapshot = CopyOnWriteArrayList(list)
        for (ci in snapshot) {
            // Only items of type 1 whose file has status 1 or 2 are queried. Every other item is
            // skipped.
            if (ci.type != 1) continue
            val task = ci.file ?: continue
            if (!(task.status == 1 || task.status == 2)) continue

            val r = api.query(task.key)
            r?.let {
                task.status = it.status
                val binding = ci.binding
                val file = ci.file
                // The UI step runs only when the item has both a binding and a file to show.
                if (binding != null && file != null) {
                    withContext(Dispatchers.Main, BottomActionsContent(file, binding, ci))
                }
            }
        }
    }
}
