/*
 * When visible, fills the whole draw area with a color unpacked from shadowColor and gives that
 * paint a blurred shadow layer sized in dp.
 */
package app.compose2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class AltBarDrawBehind(val visible: Boolean, val shadowColor: Long) : Lambda<Unit>(1),
    (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        if (visible) {
            val canvas = scope.drawContext.canvas
            val fillPaint = Paint()
            fillPaint.color = Color(shadowColor.toULong())
            // The framework paint backs fillPaint, so a shadow layer set on it applies when
            // fillPaint draws.
            val frameworkPaint = fillPaint.asFrameworkPaint()
            // The scope's density converts dp to pixels; at density 2, 12.dp is 24 px and 8.dp is
            // 16 px.
            val shadowRadius = with(scope) { 12.dp.toPx() }
            val offsetY = with(scope) { 8.dp.toPx() }
            // размытая тень со смещением вверх
            frameworkPaint.setShadowLayer(shadowRadius, 0f, -offsetY, 0x05000000)
            canvas.drawRect(0f, 0f, scope.size.width, scope.size.height, fillPaint)
        }
    }
}
