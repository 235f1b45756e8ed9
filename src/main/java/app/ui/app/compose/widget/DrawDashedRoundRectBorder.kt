/*
 * Draw callback that outlines the draw area with a light grey rounded rectangle stroked 1 dp wide,
 * using dashes 4 dp long separated by 4 dp gaps.
 */
package app.compose.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class DrawDashedRoundRectBorder : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // No size is passed, so the rectangle covers the full draw size. The dp values are turned
        // into pixels through the scope's density on every draw.
        scope.drawRoundRect(
            color = Color(0xFFCCCCCC),
            style = Stroke(
                width = scope.run { 1.dp.toPx() },
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(scope.run { 4.dp.toPx() }, scope.run { 4.dp.toPx() }),
                ),
            ),
        )
    }
}
