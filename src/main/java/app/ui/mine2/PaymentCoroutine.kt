/*
 * Runs one purchase for a plan. It logs a start analytics event with the pay type and the
 * lowercased cycle, then suspends on the view model's pay call. Next it logs an end event that
 * carries one of two fixed status labels. On success, it starts VIP status polling in the
 * activity's lifecycle scope, so polling can go on after the purchase fragment closes, and then
 * closes that fragment through its named host. On failure, it only logs.
 */
package app.ui.mine2

import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.core.Result
import app.data.http.Plan
import app.export.FragmentTransitionManager
import app.ui.mine.JoinVipFragment
import app.util5.CommonUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch

internal suspend fun paymentCoroutine(
    order: Plan,
    payType: String,
    vipFragment: JoinVipFragment,
    productId: Int
) {
    val cycle = order.cycle.lowercase()
    val startParams = mapOf<String, Any>("pay_type" to payType, "cycle" to cycle)
    if (startParams.isEmpty()) {
        MobclickAgent.onEvent(AppContext.get(), "xd_pay_start")
    } else {
        MobclickAgent.onEventObject(AppContext.get(), "xd_pay_start", startParams)
    }
    val viewModel = vipFragment.viewModel
    val result = viewModel.pay(order, productId)
    val endParams = mapOf<String, Any>(
        "cycle" to cycle,
        "pay_type" to payType,
        "pay_status" to if (result.isSuccess) "\u6210\u529f" else "\u5931\u8d25"
    )
    if (endParams.isEmpty()) {
        MobclickAgent.onEvent(AppContext.get(), "xd_pay_end")
    } else {
        MobclickAgent.onEventObject(AppContext.get(), "xd_pay_end", endParams)
    }
    if (result.isSuccess) {
        vipFragment.activity?.lifecycleScope?.launch { statusPolling() }
        CommonUtils.getByName(vipFragment.who)
            ?.let { FragmentTransitionManager.closeFragment(it, vipFragment) }
    }
}
