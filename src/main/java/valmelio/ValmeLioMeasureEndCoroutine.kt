/*
 * After a 500 ms pause, shows the reward-or-VIP gate for the fragment's activity. It logs the
 * measure-end analytics event whatever the outcome and marks the fragment unlocked only when the
 * gate succeeds.
 */
package valmelio

import app.ui.scan.dist.ValmeLioFragment
import app.update.RewardGate
import com.umeng.analytics.MobclickAgent
import app.context.AppContext
import kotlinx.coroutines.delay

public suspend fun valmeLioMeasureEnd(fragment: ValmeLioFragment) {
    delay(500L)
    val activity = fragment.requireActivity()
    val result = RewardGate.showRewardOrVip(activity, "1002-3-7")
    MobclickAgent.onEvent(AppContext.get(), "xd_scan_measure_end")
    if (result.isSuccess) {
        fragment.unlocked.value = true
    }
}
