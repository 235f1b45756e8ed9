/*
 * Requests a preloaded splash ad sized to a container and waits until the callback side closes the
 * channel. After the SDK refresh check, the pixel width and height are passed as the image size.
 * Converted to dp, they also give the express view size.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import androidx.core.util.TypedValueCompat
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import app.system.DisplayInfoProvider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SplashAdLoader(val initializer: AdFlowFactory, val activity: Activity, val codeId: String, val width: Int, val height: Int, val container: ViewGroup) : suspend (ProducerScope<Any>) -> Unit {
    override suspend fun invoke(emitter: ProducerScope<Any>) = load(emitter)

    suspend fun load(emitter: ProducerScope<Any>) {
        // A refresh value of 2 closes the channel with a log and skips the request.
        if (initializer.loader.refresh(true).value == 2) {
            AdUtils.closeWithLog(emitter, "[SplashAd] GM_init sdk failed")
            return
        }
        val adManager = TTAdSdk.getAdManager()
        val ttAdNative = adManager.createAdNative(activity)
        // The dp size uses the current display metrics, so 1080 px at a density of 3 becomes 360
        // dp.
        val adSlot =
                DisplayInfoProvider.current.let { displayInfo ->
                    AdSlot.Builder()
                            .setCodeId(AdConfig.slotIdToAppId(codeId))
                            .setImageAcceptedSize(width, height)
                            .setExpressViewAcceptedSize(TypedValueCompat.pxToDp(width.toFloat(), displayInfo.displayMetrics()), TypedValueCompat.pxToDp(height.toFloat(), displayInfo.displayMetrics()))
                            .setAdLoadType(TTAdLoadType.PRELOAD)
                            .setMediationAdSlot(MediationAdSlot.Builder().setMediationSplashRequestInfo(PangleSplashRequest()).build())
                            .build()
                }
        // The emitter and container go to SplashAdCallback, and 3500 is passed as the third
        // argument of the load call.
        ttAdNative.loadSplashAd(adSlot, SplashAdCallback(emitter, container), 3500)
        // Suspends until the channel closes so the SDK callbacks can still send events.
        emitter.awaitClose()
    }
}
