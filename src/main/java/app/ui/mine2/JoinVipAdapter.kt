package app.ui.mine2

import app.crop.model.Payment
import app.data.http.Plan
import app.ui.mine.JoinVipFragment

/**
 * The VIP screen's pay action: the chosen plan and payment method start the purchase of
 * [fragment] (JoinVipFragment.joinVip).
 */
class JoinVipAdapter(private val fragment: JoinVipFragment) : (Plan, Payment) -> Unit {
    override fun invoke(plan: Plan, payment: Payment) {
        fragment.joinVip(plan, payment)
    }
}
