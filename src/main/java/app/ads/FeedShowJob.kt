/*
 * Runs the same feed load as FeedLoadJob, except that the collector receives 1. The empty catch
 * drops any flow error, so the job just ends.
 */
package app.ads

import android.app.Activity
import appx.ad.FeedView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class FeedShowJob(
    private val slotId: String,
    private val activity: Activity,
    private val width: Int,
    private val height: Int,
    private val feedView: FeedView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdConfig.feedFactory.loadFeed(slotId, activity, width, height)
            .catch { }
            .collect(FeedEventCollector(feedView, 1))
    }
}
