/*
 * Acts as a suspending producer block that requests one feed ad. It refreshes the SDK loader first
 * and sizes the slot from the given pixel dimensions. It hands a FeedAdListener the channel and an
 * empty ad reference, stays suspended until the channel closes, and then destroys whatever ad was
 * stored.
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
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.jvm.internal.Ref

class FeedLoadJob2(
    private val owner: AdFlowFactory,
    private val activity: Activity,
    private val codeId: String,
    private val width: Int,
    private val height: Int,
) : suspend (ProducerScope<Any>) -> Unit {
    override suspend fun invoke(channel: ProducerScope<Any>) = load(channel)

    suspend fun load(channel: ProducerScope<Any>) {
        // Only state 2 (init failed) stops here. Every other refresh result goes on to request an ad.
        val result = owner.loader.refresh(true)
        if (result.value == 2) {
            AdUtils.closeWithLog(channel, "[FeedAd] GM_init sdk failed")
            return
        }

        val adManager = TTAdSdk.getAdManager()
        val nativeAd = adManager.createAdNative(activity)

        // The image size takes the raw pixel values, while the express view size takes them
        // converted to dp, so 720 px at a density of 2 gives 360 dp.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdConfig.slotIdToAppId(codeId))
            .setSupportDeepLink(true)
            .setUserID("user${AdUtils.userId()}")
            .setAdCount(1)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(
                TypedValueCompat.pxToDp(width.toFloat(), DisplayInfoProvider.displayMetrics()),
                TypedValueCompat.pxToDp(height.toFloat(), DisplayInfoProvider.displayMetrics()),
            )
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        // Shared with the listener, which fills it on load; it stays null if no ad arrives.
        val adRef = Ref.ObjectRef<TTFeedAd?>()
        nativeAd.loadFeedAd(adSlot, FeedAdListener(channel, adRef, activity))
        // Suspends until either the listener or the consumer closes the channel.
        channel.awaitClose { adRef.element?.destroy() }
    }
}
