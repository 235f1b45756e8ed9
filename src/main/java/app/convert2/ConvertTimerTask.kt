package app.convert2

import kotlinx.coroutines.runBlocking
import java.util.TimerTask

/**
 * One timer tick. kind 0 polls a ConvertTask's conversion (skipped while it downloads or
 * unzips), 1 refreshes a ConvertQueue's list and 2 runs an ActionBarFallbackLambda's sync; 1 and 2
 * skip a tick while the previous run has not finished.
 */
class ConvertTimerTask(private val owner: Any, private val kind: Int) : TimerTask() {
    override fun run() {
        try {
            when (kind) {
                0 -> {
                    val task = owner as ConvertTask
                    if (task.active && !task.busy) runBlocking { task.pollConversion() }
                }
                1 -> {
                    val queue = owner as ConvertQueue
                    if (!queue.running) {
                        queue.running = true
                        runBlocking { ConvertPollJob(queue).run() }
                    }
                }
                else -> {
                    val sync = owner as ActionBarFallbackLambda
                    if (!sync.running) {
                        sync.running = true
                        runBlocking { ConvertSyncJob(sync).run() }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
