/*
 * Turns feed-ad SDK callbacks into events on a producer channel. The first loaded ad is stored in
 * the shared reference, connected to this object for dislike and express-render callbacks, and
 * rendered. A successful express render emits its view, while show and click emit events with eCPM
 * data. Dislike choices and cancel send a fail event and close the channel. Load or render
 * failures, an empty list, a missing view or a non-express render go through AdUtils.closeWithLog.
 * The loading job destroys the stored ad once the channel closes.
 */
package app.ads

import android.app.Activity
import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import kotlin.jvm.internal.Ref

/**
 * [TTFeedAd] callback.
 */
class FeedAdListener(
    private val channel: ProducerScope<Any>,
    private val adRef: Ref.ObjectRef<TTFeedAd?>,
    private val activity: Activity,
) : TTAdNative.FeedAdListener,
    MediationExpressRenderListener,
    TTAdDislike.DislikeInteractionCallback {
    override fun onAdClick() {
        val ad = adRef.element ?: return
        val mediation = ad.getMediationManager()
        // Uses the shown ad's eCPM, else the best one; when both are null the SDK name is empty
        // and the value is 0.
        val eCPM = mediation.showEcpm ?: mediation.bestEcpm
        val sdkName = eCPM?.getSdkName().orEmpty()
        // Parses the eCPM string and maps negative or unparseable values to 0, so "8.3" gives 8.3f
        // and "-2" gives 0f.
        val ecpm = eCPM?.getEcpm()?.toFloatOrNull()?.takeIf { !(it < 0f) } ?: 0f

        // "feed" is passed to AdUtils.orDefault as the fallback type name.
        val typeName = AdUtils.orDefault(AdUtils.validRitType(eCPM), "feed")
        val event = SplashClickEvent(sdkName, ecpm, typeName)
        channel.trySend(event)
    }

    override fun onAdShow() {
        val ad = adRef.element ?: return
        val mediation = ad.getMediationManager()
        val eCPM = mediation.showEcpm ?: mediation.bestEcpm
        val sdkName = eCPM?.getSdkName().orEmpty()
        val ecpm = eCPM?.getEcpm()?.toFloatOrNull()?.takeIf { !(it < 0f) } ?: 0f

        val typeName = AdUtils.orDefault(AdUtils.validRitType(eCPM), "feed")
        val event = SplashShowEvent(sdkName, ecpm, typeName)
        channel.trySend(event)
    }

    override fun onCancel() {
        channel.trySend(SplashFailEvent.INSTANCE)
        // Closing the channel ends awaitClose in the loading job, which then destroys the ad.
        channel.close()
    }

    override fun onError(code: Int, message: String?) {
        AdUtils.closeWithLog(channel, "[FeedAd] GM_onFeedAdLoad($code) $message")
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        val ad = ads?.getOrNull(0)
        if (ad == null) {
            AdUtils.closeWithLog(channel, "[FeedAd] GM_onFeedAdLoad list is empty")
            return
        }

        // Set before render so the render and show callbacks find the ad instead of returning
        // early.
        adRef.element = ad
        ad.setDislikeCallback(activity, this)
        ad.setExpressRenderListener(this)
        ad.render()
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        AdUtils.closeWithLog(channel, "[FeedAd] GM_onRenderFail($code) $message")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        val ad = adRef.element ?: return
        // The view is checked before the express flag, so a non-express render with no view is
        // reported as a missing view.
        val adView = ad.getAdView()
        if (adView == null) {
            AdUtils.closeWithLog(channel, "[FeedAd] GM_onRenderSuccess but view is null")
            return
        }

        if (!isExpress) {
            // Only render express ad
            AdUtils.closeWithLog(channel, "[FeedAd] GM_onRenderSuccess is not express")
            return
        }
        val viewEvent = SplashViewEvent(adView)
        channel.trySend(viewEvent)
    }

    override fun onSelected(position: Int, value: String?, selected: Boolean) {
        channel.trySend(SplashFailEvent.INSTANCE)
        channel.close()
    }

    override fun onShow() {}
}
