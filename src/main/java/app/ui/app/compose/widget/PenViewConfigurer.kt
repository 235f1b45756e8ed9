/*
 * Copies the current pen settings and callbacks onto a TextAnnotationView. It sets the mode, the
 * pen size converted from dp to pixels with the given density, and the pen and text colors as ARGB
 * ints. It also attaches the operate-state listener and the change listeners of its steps and
 * redoSteps.
 */
package app.compose.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import app.compose.DensityAwareScope
import app.widget.doodle.TextAnnotationView

class PenViewConfigurer(
    private val mode: Int,
    private val density: Density,
    private val penSizeDp: Float,
    private val penColor: Color,
    private val textColor: Color,
    private val onOperateStateChange: () -> Unit,
    private val onUndo: () -> Unit,
    private val onRedo: () -> Unit,
) : (TextAnnotationView) -> Unit {
    override fun invoke(view: TextAnnotationView) {
        view.mode = mode
        view.penSize = DensityAwareScope.dpToPx(density, penSizeDp)
        view.penColor = penColor.toArgb()
        view.textColor = textColor.toArgb()
        view.onOperateStateChange = onOperateStateChange
        view.steps.onChanged = onUndo
        view.redoSteps.onChanged = onRedo
    }
}
