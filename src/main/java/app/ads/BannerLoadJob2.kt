/*
 * Acts as a suspending producer block that requests one banner express ad and keeps the producer
 * open until its channel closes. It refreshes the SDK loader first, then builds an ad slot sized
 * from the given pixel dimensions. It hands a BannerAdListener the channel plus an empty ad
 * reference, which the listener fills on load. When the channel closes, the stored ad, if any, is
 * destroyed.
 */
package app.ads

import android.app.Activity
import androidx.core.util.TypedValueCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope
import app.system.DisplayInfoProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import kotlin.jvm.internal.Ref

class BannerLoadJob2(
    private val owner: AdFlowFactory,
    private val activity: Activity,
    private val codeId: String,
    private val width: Int,
    private val height: Int,
) : suspend (ProducerScope<Any>) -> Unit {
    /**
     * Lets an instance be passed wherever a suspending producer block is expected.
     */
    override suspend fun invoke(channel: ProducerScope<Any>) = load(channel)

    suspend fun load(channel: ProducerScope<Any>) {
        val result = owner.loader.refresh(true)
        // Only state 2 (init failed) stops here. Every other refresh result goes on to request an ad.
        if (result.value == 2) {
            AdUtils.closeWithLog(channel, "[BannerAd] GM_init sdk failed")
            return
        }

        val adManager = TTAdSdk.getAdManager()
        val nativeAd = adManager.createAdNative(activity)

        // Width and height arrive in pixels and are converted to dp for the express view size, so
        // 1080 px at a density of 3 gives 360 dp.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdConfig.slotIdToAppId(codeId))
            .setSupportDeepLink(true)
            .setUserID("user${AdUtils.userId()}")
            .setAdCount(1)
            .setExpressViewAcceptedSize(
                TypedValueCompat.pxToDp(width.toFloat(), DisplayInfoProvider.displayMetrics()),
                TypedValueCompat.pxToDp(height.toFloat(), DisplayInfoProvider.displayMetrics()),
            )
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        val adRef = Ref.ObjectRef<TTNativeExpressAd?>()
        nativeAd.loadBannerExpressAd(adSlot, BannerAdListener(channel, adRef, activity))
        // Suspends until the channel closes, whether the listener closes it or the consumer
        // cancels; the reference is still null here if loading never succeeded.
        channel.awaitClose { adRef.element?.destroy() }
    }
}
