/*
 * Loads a banner through the configured banner factory and passes each event to
 * BannerEventCollector with 0, where BannerShowJob passes 1. The empty catch swallows flow errors,
 * so the job simply ends.
 */
package app.ads

import android.app.Activity
import appx.ad.BannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class BannerLoadJob(
    private val slotId: String,
    private val activity: Activity,
    private val width: Int,
    private val height: Int,
    private val bannerView: BannerView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AdConfig.bannerFactory.loadBanner(slotId, activity, width, height)
            .catch { }
            .collect(BannerEventCollector(bannerView, 0))
    }
}
