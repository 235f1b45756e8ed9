/*
 * Calls syncTasks on the owner, then sets the owner's running flag to false.
 */
package app.convert2

class ConvertSyncJob(private val owner: ActionBarFallbackLambda) {
    suspend fun run() {
        owner.syncTasks()
        owner.running = false
    }
}
