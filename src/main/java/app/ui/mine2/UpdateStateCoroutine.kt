package app.ui.mine2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The VIP screen's effect when the selected plan changes: WeChat Pay is offered ([state] true) for
 * any plan but a clean period-4 trial; with no plan at the cycle index the state stays as it is.
 */
internal class UpdateStateCoroutine(
    private val source: PaymentState,
    private val state: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plan = source.payHistory.getOrNull(source.cycleIndex) ?: return
        state.value = !(plan.period == 4 && !plan.dirty)
    }
}
