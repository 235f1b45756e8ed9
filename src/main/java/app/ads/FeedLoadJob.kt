/*
 * Loads a feed ad through the configured feed factory and hands each event to FeedEventCollector
 * with 0. Errors from the flow are ignored, and the job ends quietly.
 */
package app.ads

import android.app.Activity
import appx.ad.FeedView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class FeedLoadJob(
    private val slotId: String,
    private val activity: Activity,
    private val width: Int,
    private val height: Int,
    private val feedView: FeedView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdConfig.feedFactory.loadFeed(slotId, activity, width, height)
            .catch { }
            .collect(FeedEventCollector(feedView, 0))
    }
}
