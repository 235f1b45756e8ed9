/*
 * Runs one processTasks pass on the queue, then sets its running flag to false.
 */
package app.convert2

class ConvertPollJob(private val queue: ConvertQueue) {
    suspend fun run() {
        queue.processTasks()
        queue.running = false
    }
}
