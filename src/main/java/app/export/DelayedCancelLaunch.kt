package app.export

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

// Keeps collecting while the timed work runs, then stops the collector.
suspend fun CoroutineScope.delayedCancelLaunch(holder: s9.g_2) {
    val job = launch { flowCollectContinuation(holder) }
    // A timeout returns null instead of throwing, so the cancel below still runs after 1.5 s.
    withTimeoutOrNull(1500L) { convertWorker(holder) }
    job.cancel()
}
