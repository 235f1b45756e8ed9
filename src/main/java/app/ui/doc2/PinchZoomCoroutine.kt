package app.ui.doc2

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

/**
 * The page list's pinch zoom: two fingers scale the list between 1x and 3x and move it; back at
 * 1x the list sits in place again.
 */
class PinchZoomCoroutine(
    private val scale: MutableFloatState,
    private val offsetX: MutableIntState,
    private val offsetY: MutableIntState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTransformGestures { _, pan, zoom, _ ->
            scale.floatValue = (scale.floatValue * zoom).coerceIn(1f, 3f)
            if (scale.floatValue == 1f) {
                offsetX.intValue = 0
                offsetY.intValue = 0
            } else {
                offsetX.intValue += pan.x.roundToInt()
                offsetY.intValue += pan.y.roundToInt()
            }
        }
    }
}
