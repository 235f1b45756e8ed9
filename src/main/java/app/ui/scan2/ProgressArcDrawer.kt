/*
 * Draw block for a circular progress arc. It fits the largest circle into the smaller side of the
 * canvas, centers it, and sweeps clockwise from the top by progress times 360 degrees, so a
 * progress of 1 draws a full ring.
 */
package app.ui.scan2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class ProgressArcDrawer(private val strokeWidth: Dp, private val color: Color, private val progress: Float) : (DrawScope) -> Unit{
    override fun invoke(p1: DrawScope) {
        val minDimension = p1.size.minDimension
        val strokePx = with(p1) { this@ProgressArcDrawer.strokeWidth.toPx() }
        // The stroke straddles the path, so subtracting its width keeps it inside; for example,
        // size 100x80 with an 8px stroke gives diameter 72, radius 36, left 14 and top 4.
        val diameter = minDimension - strokePx
        val centerX = p1.center.x
        val radius = diameter / 2
        val left = centerX - radius
        val top = p1.center.y - radius
        // Shift the origin so the arc is centered and inset by the stroke width
        p1.drawContext.transform.translate(left = left,
            top = top
        )
        p1.drawArc(color=this@ProgressArcDrawer.color,
            startAngle = -90.0f,
            sweepAngle = 360 * this@ProgressArcDrawer.progress,
            useCenter = false,
            size = Size(diameter, diameter),
            style = Stroke(with(p1) { this@ProgressArcDrawer.strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
        // Undoes the shift so that later drawing in this scope is unaffected.
        p1.drawContext.transform.translate(left = -left,
            top = -top
        )
    }
}
