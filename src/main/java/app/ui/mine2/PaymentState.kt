/*
 * Keeps Compose state for the purchase screen: the listed plans, the chosen cycle index, the
 * payment method (starting as the Alipay entry) and the agreement flag, so reads during
 * composition recompose on change. payHistory returns a copy, so callers cannot change the list.
 * Outside code cannot set agreed.
 */
package app.ui.mine2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.crop.model.Payment
import app.data.http.Plan

internal class PaymentState(
    isChecked: Boolean,
    val onPay: ((Plan, Payment) -> Unit)?
) {
    private val payHistoryState = mutableStateListOf<Plan>()
    private val cycleIndexState = mutableIntStateOf(0)
    val payMethod = mutableStateOf(Payment("Alipay"))
    var agreed by mutableStateOf(isChecked)
        private set

    val payMethodName: String get() = payMethod.value.value
    var cycleIndex: Int
        get() = cycleIndexState.intValue
        set(value) { cycleIndexState.intValue = value }
    val payHistory: List<Plan> get() = payHistoryState.toList()

    /** The plans the server lists replace the shown ones. */
    fun setPlans(plans: List<Plan>) {
        payHistoryState.clear()
        payHistoryState.addAll(plans)
    }
}
