/*
 * Waits until the loader's state reaches 2 or 3 and returns that value. A child job collects the
 * state and feeds it into a one-slot channel.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LoadAwaitJob(
    private val loader: AdLoader
) {
    suspend operator fun invoke(scope: CoroutineScope): InitResult {
        val channel = Channel<InitResult>(1, BufferOverflow.DROP_OLDEST)
        val job = scope.launch {
            StateCollectJob(loader, channel).invoke()
        }
        val result = channel.receive()
        // The cancel is needed because collecting a StateFlow never completes by itself.
        job.cancel()
        return result
    }
}
