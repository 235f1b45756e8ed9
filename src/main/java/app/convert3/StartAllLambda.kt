/*
 * Starts one coroutine on the IO dispatcher for each document whose deleted flag is unset, then
 * suspends until every started coroutine finishes.
 */
package app.convert3

import app.helper.scan.ScanDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 并行运行所有未删除文档的任务，并等待全部完成
 */
internal class StartAllLambda(
    private val items: List<ScanDocument>
) {
    suspend fun CoroutineScope.invoke() {
        val pendingTasks = ArrayList<Deferred<*>>(items.size)
        for (item in items) {
            if (!item.deleted.get()) {
                pendingTasks.add(async(Dispatchers.IO) {
                    startDocument(document = item)
                })
            }
        }
        // A failed task makes its await throw, so this loop stops at the first failure.
        for (pendingTask in pendingTasks) {
            pendingTask.await()
        }
    }
}
