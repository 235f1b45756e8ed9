/*
 * Turns banner express-ad SDK callbacks into events on a producer channel. A load result stores
 * the first ad in the shared reference, registers this object as its dislike and interaction
 * listener, and starts rendering. A successful render emits the ad's view, and show and click
 * callbacks emit events that carry eCPM data. Dislike choices and cancel send a fail event and
 * close the channel, while load, render and error failures go through AdUtils.closeWithLog. The
 * reference is shared with the loading job, which destroys the ad once the channel closes.
 */
package app.ads

import android.app.Activity
import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import kotlin.jvm.internal.Ref

/**
 * [TTNativeExpressAd] callback.
 */
class BannerAdListener(
    private val channel: ProducerScope<Any>,
    private val adRef: Ref.ObjectRef<TTNativeExpressAd?>,
    private val activity: Activity,
) : TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {
    override fun onAdClicked(view: View?, type: Int) {
        // Callbacks that arrive before the ad is stored in adRef emit nothing.
        val ad = adRef.element ?: return
        val mediation = ad.getMediationManager()
        // Prefers the eCPM of the shown ad and falls back to the best one; when both are null the
        // SDK name is empty.
        val eCPM = mediation.showEcpm ?: mediation.bestEcpm
        val sdkName = eCPM?.getSdkName().orEmpty()
        // The eCPM string is parsed to a float, and negative or unparseable values become 0, so
        // "12.5" gives 12.5f while "-1" and "abc" give 0f.
        val ecpm = eCPM?.getEcpm()?.toFloatOrNull()?.takeIf { !(it < 0f) } ?: 0f

        val typeName = AdUtils.orDefault(AdUtils.validRitType(eCPM), "banner")
        val event = SplashClickEvent(sdkName, ecpm, typeName)
        channel.trySend(event)
    }

    override fun onAdShow(view: View?, type: Int) {
        val ad = adRef.element ?: return
        val mediation = ad.getMediationManager()
        val eCPM = mediation.showEcpm ?: mediation.bestEcpm
        val sdkName = eCPM?.getSdkName().orEmpty()
        val ecpm = eCPM?.getEcpm()?.toFloatOrNull()?.takeIf { !(it < 0f) } ?: 0f

        // "banner" is passed to AdUtils.orDefault as the fallback type name.
        val typeName = AdUtils.orDefault(AdUtils.validRitType(eCPM), "banner")
        val event = SplashShowEvent(sdkName, ecpm, typeName)
        channel.trySend(event)
    }

    override fun onCancel() {
        // Closing the channel ends awaitClose in the loading job, which then destroys the stored
        // ad.
        channel.trySend(SplashFailEvent.INSTANCE)
        channel.close()
    }

    override fun onError(code: Int, message: String?) {
        AdUtils.closeWithLog(channel, "[BannerAd] GM_onLoadBannerExpressAdError($code) $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        val ad = ads?.getOrNull(0)
        if (ad == null) {
            AdUtils.closeWithLog(channel, "[BannerAd] GM_onNativeExpressAdLoad but ad is null")
            return
        }

        // The ad is stored before render so the render, show and click callbacks can reach it
        // instead of returning early.
        adRef.element = ad
        ad.setDislikeCallback(activity, this)
        ad.setExpressInteractionListener(this)
        ad.render()
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        AdUtils.closeWithLog(channel, "[BannerAd] GM_onRenderFail($code) $message")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        // The view comes from the stored ad, not from the callback's view argument.
        val adView = adRef.element?.getExpressAdView()
        if (adView == null) {
            AdUtils.closeWithLog(channel, "[BannerAd] GM_onRenderSuccess but view is null")
            return
        }

        val viewEvent = SplashViewEvent(adView)
        channel.trySend(viewEvent)
    }

    override fun onSelected(position: Int, value: String?, selected: Boolean) {
        // A dislike choice is handled the same way as cancel: a fail event, then the channel is
        // closed.
        channel.trySend(SplashFailEvent.INSTANCE)
        channel.close()
    }

    override fun onShow() {}
}
