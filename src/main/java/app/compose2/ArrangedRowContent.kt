/*
 * Wraps a FlowRow call in a composable function object, so the modifier, arrangement, alignment,
 * spacing and content are captured once and emitted on every invoke.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ArrangedRowContent(
    private val modifier: Modifier,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalAlignment: Alignment.Vertical,
    private val spacing: Dp,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position, so their order must match FlowRow's parameter order.
        FlowRow(
            modifier,
            horizontalArrangement,
            verticalAlignment,
            spacing, content
        )
    }
}
