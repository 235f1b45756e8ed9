package app.ads

import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class FeedCollectJob(
    private val slotId: String,
    private val activity: Activity,
    private val container: ViewGroup,
    private val width: Int,
    private val height: Int,
    private val loader: AdRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Started first so the 5000 ms timer runs while load is pending.
        val timeoutJob = scope.launch { ResetStateJob(loader).invoke() }
        // A load error cancels the timer, so no Timeout is dispatched after it.
        AppHolder.splash.load(slotId, activity, container, width, height)
            .catch { timeoutJob.cancel() }
            .collect(AdEventCollector(timeoutJob, loader, 0))
    }
}
