/*
 * Requests one vertical, preloaded full-screen video ad for a slot, then keeps the producer
 * suspended until the callback closes the channel. The SDK state is refreshed first, and the
 * request goes out only if that step did not report failure.
 */
package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class FullScreenVideoLoader(val initializer: AdFlowFactory, val activity: Activity, val codeId: String) : suspend (ProducerScope<Any>) -> Unit {
    override suspend fun invoke(emitter: ProducerScope<Any>) = load(emitter)

    suspend fun load(emitter: ProducerScope<Any>) {
        // A refresh value of 2 closes the channel with an init-failure log before any request is
        // made.
        if (initializer.loader.refresh(true).value == 2) {
            AdUtils.closeWithLog(emitter, "[InsetAd] GM_init sdk failed")
            return
        }
        val adManager = TTAdSdk.getAdManager()
        val ttAdNative = adManager.createAdNative(activity)
        val adSlot = AdSlot.Builder()
                .setCodeId(AdConfig.slotIdToAppId(codeId))
                .setAdCount(1)
                .setUserID("user${AdUtils.userId()}")
                .setOrientation(TTAdConstant.VERTICAL)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()
        // Starts empty and is filled by the callback once the video is cached.
        val adRef = ObjectRef<TTFullScreenVideoAd?>()
        ttAdNative.loadFullScreenVideoAd(adSlot, FullScreenVideoAdCallback(emitter, adRef, activity))
        // Keeps the producer alive while the SDK callbacks still send events.
        emitter.awaitClose()
    }
}
