/*
 * Covers the whole draw area with a translucent fill, then draws two white diagonals from corner
 * to corner so they form an X.
 */
package app.compose2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

object CrossLinesDrawer : Lambda<Unit>(1), (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // This is drawn first so that both lines stay on top of the fill.
        scope.drawRect(color = Color(0x33666666))
        scope.drawLine(
            color = Color.White,
            start = Offset.Zero,
            end = Offset(scope.size.width, scope.size.height)
        )
        scope.drawLine(
            color = Color.White,
            start = Offset(0f, scope.size.height),
            end = Offset(scope.size.width, 0f)
        )
    }
}
