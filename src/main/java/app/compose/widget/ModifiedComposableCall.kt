/*
 * Holds the arguments for one brushSize call so it can be invoked later as a composable, with kind
 * choosing which of two same-named functions receives them.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifiedComposableCall(
    private val keyboardKeyActionListener: Modifier,
    private val hoveredBrush: Boolean,
    private val repeatKey: Long,
    private val baseItemDecoration: Float,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        // Kind 0 calls the brushSize in this package; every other value, negatives included, calls
        // the one in app.scan.doodle with the same four arguments.
        when (kind) {
            0 -> brushSize(
                modifier = keyboardKeyActionListener,
                brush = hoveredBrush,
                lifecycleOwner = repeatKey,
                brushStrokeSize = baseItemDecoration
            )

            else -> app.scan.doodle.brushSize(
                modifier = keyboardKeyActionListener,
                brush = hoveredBrush,
                lifecycleOwner = repeatKey,
                brushStrokeSize = baseItemDecoration
            )
        }
    }
}
