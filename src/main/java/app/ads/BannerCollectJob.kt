/*
 * Loads a feed ad through AdManager's loader and forwards each flow event to the owner's
 * dispatchEvent. A five-second timer dispatches a fail event if no event arrives before it runs
 * out.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import app.flow.mapFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class BannerCollectJob(
    private val codeId: String,
    private val activity: Activity,
    private val container: ViewGroup,
    private val width: Int,
    private val height: Int,
    private val owner: NativeAdView,
) {
    suspend fun collect(scope: CoroutineScope) {
        // Dispatches a fail event after five seconds unless cancelled first.
        val failChannelJob = scope.launch {
            delay(5000L)
            owner.dispatchEvent(SplashFailEvent.INSTANCE)
        }

        AdManager.getAdLoader()
            .loadFeed(codeId, activity, container, width, height)
            .mapFlow<NativeAdEvent> {
                // Any event, whether a fail event or not, cancels the timer, and cancelling it
                // again on later events has no effect.
                when (it) {
                    is SplashFailEvent -> failChannelJob.cancel()
                    else -> failChannelJob.cancel()
                }
                it
            }
            .collect {
                owner.dispatchEvent(it)
            }
    }
}
