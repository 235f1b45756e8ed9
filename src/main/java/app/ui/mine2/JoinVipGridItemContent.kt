/*
 * Renders one plan cell of the payment grid. It takes the payHistory entry at the index and marks
 * it selected when the index equals state.cycleIndex. Clicking the cell makes it the selected one.
 */
package app.ui.mine2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class JoinVipGridItemContent(private val state: PaymentState) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val item = state.payHistory[index]
        val selected = index == state.cycleIndex
        val onClick =
            remember(state, index) {
                { state.cycleIndex = index }
            }
        val modifier = Modifier.clickable(onClick = onClick)
        PlanItem(item, modifier, selected)
    }
}
