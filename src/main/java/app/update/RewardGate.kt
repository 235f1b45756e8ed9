/*
 * Decides whether an action may go ahead: VIP users pass at once, and others may get a one-time
 * free pass per slot, watch a rewarded ad up to three times a day, or go through the join-VIP
 * page. showRewardOrVip sends the call to checkWatchLimitAndReward when ads are enabled for the
 * slot, and to checkRewardEligibility otherwise. Daily watch counts persist in AdConfigStore under
 * lastWatchRewardAd.
 */
package app.update

import androidx.activity.ComponentActivity

import app.ads.AdManager
import app.ads.SplashSkipEvent
import app.context.AppContext
import app.convert3.UserSession
import app.core.ActivityTracker
import app.core.Failure
import app.core.Result
import app.data.kv.AdShowRecord
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.helper.AppHelper
import app.cache.AdConfigStore
import app.ui.mine.SignInFragment
import app.util5.CommonUtils
import app.widget.dialog.Dialog

import com.umeng.analytics.MobclickAgent

import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * 激励广告前置检查：会员直接通过，否则在会员页（JoinVipFragment）与激励广告之间选择。
 */
object RewardGate {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the empty handler
     * discards every uncaught exception from coroutines launched here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })

    /**
     * Returns success(0) for a VIP user, for the first call per slotType when the free pass
     * applies, or when the user is VIP after leaving the join-VIP page. Otherwise it fails with
     * code 10 or 12.
     */
    suspend fun checkRewardEligibility(activity: ComponentActivity, slotType: String, isStr: Boolean = false): Result<Int> {
        val userProfile = UserSession.userState.value?.getOrNull()?.raw
        if (userProfile?.vip?.status == true) return Result.success(0)
        if (activityDialogs[activity] is Dialog) {
            dismissDialog(activity)
        }
        // The free pass only applies for a non-empty slotType and when the channel name contains
        // "huawei". Callers pass "" to skip it.
        if (slotType.isNotEmpty() && AppContext.getChannel().contains("huawei")) {
            val cache = AdConfigStore.store
            // The per-slot counter defaults to 0, so only the first call passes. It is set to 1
            // before login is asked for, so a declined login still uses up the pass.
            val cnt = cache.decodeInt("ad_$slotType", 0)
            if (cnt <= 0) {
                cache.encode("ad_$slotType", 1)
                if (isStr && !UserSession.isLoggedIn()) {
                    CommonUtils.transitionManager().awaitShowFragment(SignInFragment(), 2)
                    if (!UserSession.isLoggedIn()) return Result.failure(Failure(10, ""))
                }
                return Result.success(0)
            }
        }
        val nav = AppHelper.newJoinVipFragment(true)
        CommonUtils.transitionManager().awaitShowFragment(nav, 3)
        // VIP status is read again because the join-VIP page may have changed it.
        val vipProfile = UserSession.userState.value?.getOrNull()?.raw
        return if (vipProfile?.vip?.status == true) Result.success(0) else Result.failure(Failure(12, ""))
    }

    suspend fun showRewardOrVip(activity: ComponentActivity, slotType: String, isStr: Boolean = false, isInt: Boolean = false, isStr2: String = ""): Result<Int> {
        val userProfile = UserSession.userState.value?.getOrNull()?.raw
        if (userProfile?.vip?.status == true) return Result.success(0)

        if (AdRuleManager.isSlotAdEnabled(slotType)) {
            val record = AdConfigStore.store.decodeParcelable("lastWatchRewardAd", AdShowRecord::class.java)
            if (record != null) {
                val nowTs = System.currentTimeMillis()
                // Equal timestamps count as the same day without building calendars. Otherwise
                // era, year and day of year are compared, as in isSameDay.
                var isSameDay = record.time == nowTs
                if (!isSameDay) {
                    val calA = Calendar.getInstance()
                    val calB = Calendar.getInstance()
                    calA.timeInMillis = record.time
                    calB.timeInMillis = nowTs
                    isSameDay = calA[0] == calB[0] && calA[1] == calB[1] && calA[6] == calB[6]
                }
                // 当天已看满 3 次激励广告
                if (isSameDay && record.count >= 3) {
                    // The empty slot key skips the free pass, so after three watches today the
                    // user goes straight to the VIP page.
                    return checkRewardEligibility(activity, "", isStr)
                }
            }
            MobclickAgent.onEvent(AppContext.get(), "xd_show_vip_or_reward")
            return checkWatchLimitAndReward(activity, slotType, isStr, isInt)
        }
        return checkRewardEligibility(activity, isStr2, isStr)
    }

    suspend fun checkWatchLimitAndReward(activity: ComponentActivity, slotType: String, isStr: Boolean = false, isInt: Boolean = false): Result<Int> {
        // 1 = 会员页, 2 = 激励广告, 3 = 登录
        val choice = callbackFlow<Int> { VipDialogCoroutine(activity, slotType, isInt).show(this) }.firstOrNull()
            ?: return Result.failure(Failure(13, ""))
        // firstOrNull takes the first choice the dialog sends. If the flow closes without one, the
        // call above fails with code 13.
        when (choice) {
            1 -> return checkRewardEligibility(activity, "", isStr)
            2 -> {
                val result = Ref.ObjectRef<SplashSkipEvent?>()
                val current = ActivityTracker.getTopActivity()
                // Without a top activity no ad runs, result stays null and the method fails with
                // code 0.
                val job = if (current == null) {
                    null
                } else {
                    AdManager.scope.launch(block = RewardAdTask(slotType, current, slotType, result))
                }
                // Joining waits for the ad task to finish, so anything it wrote into result is
                // visible before result is read.
                job?.join()

                val info = result.element
                if (info == null || !info.success) return Result.failure(Failure(0, ""))

                val cache = AdConfigStore.store
                val record = cache.decodeParcelable("lastWatchRewardAd", AdShowRecord::class.java)
                val nowTs = System.currentTimeMillis()
                // The count resets when the last watch was on another day. Example: two watches
                // yesterday store a count of 1 now.
                val watched = if (record != null && isSameDay(record.time, nowTs)) record.count else 0
                cache.encode("lastWatchRewardAd", AdShowRecord(nowTs, watched + 1))
                if (isStr && !UserSession.isLoggedIn()) {
                    CommonUtils.transitionManager().awaitShowFragment(SignInFragment(), 2)
                    if (!UserSession.isLoggedIn()) return Result.failure(Failure(10, ""))
                }

                // The reward event carries the reward amount in its ecpm field.
                var watchNum = result.element?.ecpm?.toInt() ?: 0
                if (watchNum <= 0 && isInt) watchNum = 10
                return Result.success(watchNum)
            }
            3 -> {
                CommonUtils.transitionManager().awaitShowFragment(SignInFragment(), 2)
                val userProfile = UserSession.userState.value?.getOrNull()?.raw
                if (userProfile?.vip?.status == true) return Result.success(0)
                // A user who is still not VIP after signing in sees the choice dialog again
                // through this recursive call.
                return checkWatchLimitAndReward(activity, slotType, isStr, isInt)
            }
            else -> error("Unreached")
        }
    }

    /**
     * Compares era, year and day of year in the default time zone. Example: 23:59 and 00:01 the
     * next morning are different days.
     */
    private fun isSameDay(first: Long, second: Long): Boolean {
        val calA = Calendar.getInstance()
        val calB = Calendar.getInstance()
        calA.timeInMillis = first
        calB.timeInMillis = second
        return calA[Calendar.ERA] == calB[Calendar.ERA] &&
            calA[Calendar.YEAR] == calB[Calendar.YEAR] &&
            calA[Calendar.DAY_OF_YEAR] == calB[Calendar.DAY_OF_YEAR]
    }

}
