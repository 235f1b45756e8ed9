/*
 * Turns each vertical drag step into a new fractional offset in offsetState, then reports the
 * matching value between minValue and maxValue.
 */
package app.export

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

class DragOffsetUpdate(
    private val scope: PointerInputScope,
    private val maxOffset: Dp,
    private val onChange: (Float) -> Unit,
    private val minValue: Float,
    private val maxValue: Float,
    private val offsetState: MutableFloatState
) {
    operator fun invoke(change: PointerInputChange, dragAmount: Float) {
        val maxPx = with(scope) { maxOffset.toPx() }
        val oldOffset = offsetState.floatValue * maxPx
        // Dragging up (negative dragAmount) raises the offset. With maxPx 200 and state 0.5, a
        // dragAmount of -20 gives 120px, which is stored as 0.6.
        val newOffset = (oldOffset - dragAmount).coerceIn(0f, maxPx)
        offsetState.floatValue = newOffset / maxPx
        onChange(minValue + offsetState.floatValue * (maxValue - minValue))
    }
}
