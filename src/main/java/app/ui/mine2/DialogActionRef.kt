/*
 * Wraps a target and a mode as a no-argument callback. Mode 0 dismisses a Dialog; any other mode
 * treats the target as a PaymentState and forwards the chosen plan to onPay.
 */
package app.ui.mine2

import app.crop.model.Payment
import app.widget.dialog.Dialog

class DialogActionRef(private val target: Any, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> (target as Dialog).dismiss()
            else -> {
                val state = target as PaymentState
                // getOrNull yields null for an out-of-range cycleIndex, so nothing is paid in that
                // case.
                val plan = state.payHistory.getOrNull(state.cycleIndex)
                if (plan != null) {
                    val chargeType = state.payMethodName
                    if (chargeType != "Unknown") {
                        val onPay = state.onPay
                        if (onPay != null) {
                            onPay(plan, Payment(chargeType))
                        }
                    }
                }
            }
        }
    }
}
