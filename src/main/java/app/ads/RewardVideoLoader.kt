/*
 * Requests one preloaded reward video ad for a slot and waits until the callback closes the
 * channel. Unlike the full-screen loader, it checks SDK state through the SplashLoader's
 * adLoaderRef and sets no orientation or deep-link option.
 */
package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class RewardVideoLoader(val initializer: SplashLoader, val activity: Activity, val codeId: String) : suspend (ProducerScope<Any>) -> Unit {
    override suspend fun invoke(emitter: ProducerScope<Any>) = load(emitter)

    suspend fun load(emitter: ProducerScope<Any>) {
        // A refresh value of 2 stops here with a log and a closed channel.
        if (initializer.adLoaderRef.refresh(true).value == 2) {
            AdUtils.closeWithLog(emitter, "[RewardAd] GM_init sdk failed")
            return
        }
        val adManager = TTAdSdk.getAdManager()
        val ttAdNative = adManager.createAdNative(activity)
        val adSlot = AdSlot.Builder()
                .setCodeId(AdConfig.slotIdToAppId(codeId))
                .setAdCount(1)
                .setUserID("user${AdUtils.userId()}")
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()
        val adRef = ObjectRef<TTRewardVideoAd?>()
        ttAdNative.loadRewardVideoAd(adSlot, RewardVideoAdCallback(emitter, adRef, activity))
        // Stays suspended so the callbacks can keep sending until onAdClose or onError closes the
        // channel.
        emitter.awaitClose()
    }
}
