package app.ui.mine2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.crop.model.Payment

internal class PaymentState(
    isChecked: Boolean,
    val onPay: AdRule
) {
    private val payHistoryState = mutableStateListOf<Any>()
    private val cycleIndexState = mutableIntStateOf(0)
    /**
     * The pay method starts as "Alipay" until changed.
     */
    private val payMethod = mutableStateOf(Payment("Alipay"))
    /**
     * Only this class can change agreed; callers read it through Compose state.
     */
    var agreed by mutableStateOf(isChecked)
        private set

    fun getPayMethodName(): String = payMethod.value.value
    fun getCycleIndex(): Int = cycleIndexState.intValue
    /**
     * This returns a copy, so callers cannot change the observed list through it.
     */
    fun getPayHistory(): List<Any> = payHistoryState.toList()
}
