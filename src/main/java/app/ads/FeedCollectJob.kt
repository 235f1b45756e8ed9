/*
 * Runs the splash load alongside a 5-second ResetStateJob watchdog launched in the caller's scope.
 * Load events go to CancelCollector together with that watchdog.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Loads the splash ad into the view's container and hands each event to the view.
 */
class FeedCollectJob(
    private val placementId: String,
    private val context: Activity,
    private val adContainer: ViewGroup,
    private val adWidth: Int,
    private val adHeight: Int,
    private val timeoutMillis: Long?,
    private val view: NativeAdView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val timeoutJob = scope.launch { ResetStateJob(view).invoke() }
        // An error in the load flow cancels the watchdog, so no timeout event follows a failure.
        AdConfig.splashFactory.loadSplash(placementId, context, adContainer, adWidth, adHeight)
            .catch { timeoutJob.cancel() }
            .collect(CancelCollector(timeoutJob, view, 0))
    }
}
