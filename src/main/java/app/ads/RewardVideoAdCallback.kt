/*
 * Turns the SDK's reward video callbacks into events on a coroutine channel. The first load or
 * cached callback that delivers a non-null ad does three things: it stores the ad in the shared
 * adRef, registers this object as the ad's interaction listener and shows the ad. Show and click
 * events carry revenue details read from adRef, and a granted reward becomes a SplashSkipEvent.
 * Closing the ad sends a final event and closes the channel.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import app.core.ActivityTracker
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.ProducerScope

class RewardVideoAdCallback(val emitter: ProducerScope<Any>, val adRef: ObjectRef<TTRewardVideoAd?>, val activity: Activity) : TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    override fun onVideoComplete() {
        emitter.trySend(SplashStateEvent.VIDEO_COMPLETE)
    }

    override fun onSkippedVideo() {
        emitter.trySend(SplashStateEvent.SKIPPED)
    }

    override fun onVideoError() { /*no-op*/
    }

    override fun onAdShow() {
        ActivityTracker.getTopActivity()?.let { TTAdSdk.getAdManager().requestPermissionIfNecessary(it) }
        val ad = adRef.element ?: return
        val adInfo = ad.mediationManager.run { showEcpm ?: bestEcpm }
        // Uses showEcpm if present, else bestEcpm. An ecpm text of "8.4" gives 8.4f, and missing,
        // negative or unparsable text gives 0f, with "reward_video" as the fallback type.
        emitter.trySend(SplashShowEvent(adInfo?.sdkName.orEmpty(), adInfo?.ecpm?.toFloatOrNull().let { if (it == null || it < 0) 0f else it }, AdUtils.orDefault(AdUtils.validRitType(adInfo), "reward_video")))
    }

    override fun onAdVideoBarClick() {
        val ad = adRef.element ?: return
        val adInfo = ad.mediationManager.run { showEcpm ?: bestEcpm }
        emitter.trySend(SplashClickEvent(adInfo?.sdkName.orEmpty(), adInfo?.ecpm?.toFloatOrNull().let { if (it == null || it < 0) 0f else it }, AdUtils.orDefault(AdUtils.validRitType(adInfo), "reward_video")))
    }

    override fun onAdClose() {
        emitter.trySend(SplashFailEvent.INSTANCE)
        emitter.close()
    }

    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, code: Int, msg: String?) { /*no-op*/
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        // A null extras bundle yields an empty name and an amount of 0f.
        val rewardName = extraInfo?.getString("reward_extra_key_reward_name", "").orEmpty()
        val rewardAmount = extraInfo?.getFloat("reward_extra_key_reward_amount") ?: 0f
        emitter.trySend(SplashSkipEvent(isRewardValid, rewardName, rewardAmount))
    }

    override fun onRewardVideoCached() { /*no-op*/
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // Both this callback and onRewardVideoCached can deliver the ad. The adRef check lets only
        // the first one be registered and shown.
        if (ad == null || adRef.element != null) return
        adRef.element = ad
        ad.setRewardAdInteractionListener(this@RewardVideoAdCallback)
        ad.showRewardVideoAd(activity)
    }

    override fun onError(code: Int, msg: String?) {
        // Closing here ends the loader's awaitClose, so no further events follow.
        AdUtils.closeWithLog(emitter, "[RewardAd] GM_loadRewardVideoAd[$code] $msg")
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        if (ad == null || adRef.element != null) return
        adRef.element = ad
        ad.setRewardAdInteractionListener(this@RewardVideoAdCallback)
        ad.showRewardVideoAd(activity)
    }
}
