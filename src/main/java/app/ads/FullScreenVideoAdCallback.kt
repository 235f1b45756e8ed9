/*
 * Bridges the SDK's full-screen video callbacks into a coroutine channel. A load error closes the
 * channel with a log. Once the video is cached, the ad is stored in the shared adRef, this object
 * becomes its interaction listener, and the ad is shown. Show, click, completion and skip
 * callbacks then send events, and closing the ad sends a final event and shuts the channel.
 */
package app.ads

import android.app.Activity
import app.core.ActivityTracker
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.ProducerScope

class FullScreenVideoAdCallback(val emitter: ProducerScope<Any>, val adRef: ObjectRef<TTFullScreenVideoAd?>, val activity: Activity) : TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onError(code: Int, msg: String?) {
        AdUtils.closeWithLog(emitter, "[InsetAd] GM_loadFullScreenVideoAd($code) $msg")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) { /*no-op*/ }
    override fun onFullScreenVideoCached() { /*no-op*/ }
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        // A cached callback with no ad closes the channel, which ends the loader's wait.
        val ttVideo = ad ?: run { AdUtils.closeWithLog(emitter, "[InsetAd] GM_onFullScreenVideoCached but ad os null"); return }
        adRef.element = ttVideo
        ttVideo.setFullScreenVideoAdInteractionListener(this@FullScreenVideoAdCallback)
        ttVideo.showFullScreenVideoAd(activity)
    }

    override fun onAdShow() {
        ActivityTracker.getTopActivity()?.let { TTAdSdk.getAdManager().requestPermissionIfNecessary(it) }
        // Returns without sending when no ad has been stored yet.
        val ad = adRef.element ?: return
        // Prefers showEcpm and falls back to bestEcpm. An ecpm text of "12.5" gives 12.5f, while
        // "-3" or unparsable text gives 0f.
        val adInfo = ad.mediationManager.run { showEcpm ?: bestEcpm }
        emitter.trySend(SplashShowEvent(adInfo?.sdkName.orEmpty(), adInfo?.ecpm?.toFloatOrNull().let { if (it == null || it < 0) 0f else it }, AdUtils.orDefault(AdUtils.validRitType(adInfo), "interstitial")))
    }

    override fun onAdVideoBarClick() {
        val ad = adRef.element ?: return
        val adInfo = ad.mediationManager.run { showEcpm ?: bestEcpm }
        emitter.trySend(SplashClickEvent(adInfo?.sdkName.orEmpty(), adInfo?.ecpm?.toFloatOrNull().let { if (it == null || it < 0) 0f else it }, AdUtils.orDefault(AdUtils.validRitType(adInfo), "interstitial")))
    }

    override fun onAdClose() {
        // Closing the channel releases the loader's awaitClose and ends the flow.
        emitter.trySend(SplashFailEvent.INSTANCE)
        emitter.close()
    }

    override fun onVideoComplete() {
        emitter.trySend(SplashStateEvent.VIDEO_COMPLETE)
    }

    override fun onSkippedVideo() {
        emitter.trySend(SplashStateEvent.SKIPPED)
    }
}
