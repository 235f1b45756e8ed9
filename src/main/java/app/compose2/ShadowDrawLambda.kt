/*
 * Draws a soft shadow over the area it covers when showShadow is true. It fills the whole draw
 * area with shadowColor through a framework paint that carries a shadow layer; when showShadow is
 * false, nothing is drawn.
 */
package app.compose2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asFrameworkPaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class ShadowDrawLambda(
    val showShadow: Boolean,
    val shadowColor: Color,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val drawScope = p1 as DrawScope
        if (showShadow) {
            // Lengths are converted with the scope's density. At density 3 the blur is 36 px and
            // the offset is 0 px across and 24 px upward, so the shadow shows above the top edge.
            val BlurRadiusPx = with(drawScope) { 12.dp.toPx() }
            val OffsetXPx = with(drawScope) { 0.dp.toPx() }
            val OffsetYPx = with(drawScope) { (-8).dp.toPx() }
            val canvas = drawScope.drawContext.canvas
            val paint = Paint()
            paint.color = shadowColor
            val frameworkPaint = paint.asFrameworkPaint()
            frameworkPaint.setShadowLayer(
                BlurRadiusPx.toFloat(),
                OffsetXPx.toFloat(),
                OffsetYPx.toFloat(),
                0x05000000
            )
            canvas.drawRect(0f, 0f, drawScope.size.width, drawScope.size.height, paint)
        }
        return Unit
    }
}
