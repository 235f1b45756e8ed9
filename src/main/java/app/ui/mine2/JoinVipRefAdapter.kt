/*
 * Launches joinVipCoroutine in the fragment's lifecycle scope and passes the payment's value as
 * the pay type string.
 */
package app.ui.mine2

import androidx.lifecycle.lifecycleScope
import app.crop.model.Payment
import app.data.http.Plan
import app.ui.mine.JoinVipFragment
import kotlinx.coroutines.launch

fun JoinVipFragment.joinVip(plan: Plan, payment: Payment) {
    lifecycleScope.launch {
        joinVipCoroutine(this@joinVip, payment.value, plan)
    }
}
