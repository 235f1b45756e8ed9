/*
 * Runs inside a pointer input scope, listens for vertical drags and passes each drag step to a
 * DragOffsetUpdate built from this object's fields.
 */
package app.export

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

class VerticalDragCoroutine(
    private val onDragStart: () -> Unit,
    private val onDragEnd: () -> Unit,
    private val startOffset: Dp,
    private val onDrag: (Float) -> Unit,
    private val threshold: Float,
    private val dragLimit: Float,
    private val offsetState: MutableFloatState
) {
    suspend fun run(scope: PointerInputScope) {
        // startOffset becomes DragOffsetUpdate's maxOffset, the full pixel span of the drag.
        // threshold and dragLimit become its minValue and maxValue.
        val update = DragOffsetUpdate(scope, startOffset, onDrag, threshold, dragLimit, offsetState)
        // A cancelled drag also calls onDragEnd, so callers handle it like a finished drag.
        scope.detectVerticalDragGestures(
            onDragStart = { onDragStart() },
            onDragEnd = { onDragEnd() },
            onDragCancel = { onDragEnd() },
            onVerticalDrag = { change, dragAmount -> update(change, dragAmount) },
        )
    }
}
