/*
 * Turns a slider call and all its arguments into a zero-argument composable function value. Kind 0
 * calls the slider in app.compose.widget, and any other kind calls the one in app.scan.doodle with
 * the same arguments.
 */
package app.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableFloatLambda(
    private val width: Float,
    private val modifier: Modifier,
    private val startPadding: Float,
    private val endPadding: Float,
    private val onChange: (Float) -> Unit,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> slider(width, modifier, startPadding, endPadding, onChange, onStart, onEnd)
            else -> app.scan.doodle.slider(width, modifier, startPadding, endPadding, onChange, onStart, onEnd)
        }
    }
}
