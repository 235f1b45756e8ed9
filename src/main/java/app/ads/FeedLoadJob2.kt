package app.ads

import android.app.Activity
import androidx.core.util.TypedValueCompat
import app.context.AppContext
import app.coroutines.awaitClosed
import app.events.EventChannel
import app.system.DisplayInfoProvider
import app.util3.BaseBuilder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.jvm.internal.Ref

private class FeedLoadJob2(
    private val owner: SplashLoader,
    private val activity: Activity,
    private val codeId: String,
    private val width: Int,
    private val height: Int,
) {
    suspend fun load(channel: EventChannel) {
        // Only InitFail stops here. Every other refresh result goes on to request an ad.
        val result = owner.adLoaderRef.refresh(suspendNoError = true)
        if (result == LoadResult.InitFail) {
            BaseBuilder.logWarning(channel, "[FeedAd] GM_init sdk failed")
            return
        }

        val adManager = TTAdSdk.getAdManager()
        val nativeAd = adManager.createAdNative(activity)

        // The image size takes raw pixels, while the express size takes dp. For example, 1080 px
        // at density 3.0 gives 360 dp. One ad is requested, matching the listener's use of the
        // first.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdConfig.slotIdToAppId(codeId))
            .setSupportDeepLink(true)
            .setUserID("user${AppContext.userId()}")
            .setAdCount(1)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(
                TypedValueCompat.pxToDp(width.toFloat(), DisplayInfoProvider.metrics()),
                TypedValueCompat.pxToDp(height.toFloat(), DisplayInfoProvider.metrics()),
            )
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        // A shared holder, so callbacks after the load can reach the ad the load callback stored.
        val adRef = Ref.ObjectRef<TTFeedAd?>()
        nativeAd.loadFeedAd(adSlot, FeedAdListener(channel, adRef, activity))
        // Suspends until the channel is closed, while the listener keeps sending events into it.
        channel.awaitClosed()
    }
}
