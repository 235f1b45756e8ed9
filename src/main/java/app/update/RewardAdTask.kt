package app.update

import android.app.Activity
import app.ads.AdEvent
import app.ads.AdManager
import app.ads.SplashSkipEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Loads and shows the reward video of [slotId] over [activity]; impressions and clicks are reported
 * under [category], and the reward event, if one comes, is left in [result].
 */
class RewardAdTask(
    private val slotId: String,
    private val activity: Activity,
    private val category: String,
    private val result: Ref.ObjectRef<SplashSkipEvent?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val events = AdManager.INSTANCE.adLoader.loadRewardVideo(slotId, activity, 0, 0) as Flow<AdEvent>
        // A failed load ends the flow with no reward event, so result stays null.
        events.catch { }.collect(EventTracker(category, result, 0))
    }
}
