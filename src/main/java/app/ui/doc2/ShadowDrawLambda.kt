/*
 * Holds a kind and a Dp value that are used in two ways. invoke(DrawScope) paints either a white
 * shadowed circle (kind 0) or a white shadowed rounded rectangle. The function-type invoke rotates
 * a CropImageView by the same value.
 */
package app.ui.doc2

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.ToolColors
import app.widget.crop.CropImageView

internal class ShadowDrawLambda(
    private val kind: Int,
    private val radius: Dp,
) : (CropImageView) -> Unit {
    /** The crop view's pending turn by [offset] degrees (kinds 2 to 4), as the crop pager stores it. */
    constructor(offset: Float, kind: Int) : this(kind, offset.dp)

    operator fun invoke(scope: DrawScope) {
        with(scope) {
            when (kind) {
                0 -> drawIntoCanvas { canvas ->
                    canvas.drawCircle(
                        center, radius.toPx() / 2, Paint().apply {
                            color = ToolColors.ColorWhite
                            asFrameworkPaint().setShadowLayer(16.dp.toPx(), 0f, 4.dp.toPx(), 0x0a000000)
                        }
                    )
                }
                else -> {
                    // The rectangle fills the whole draw area and uses radius for both corner
                    // radii; its shadow has a 16.dp blur and a 4.dp downward offset.
                    drawIntoCanvas { canvas ->
                        canvas.drawRoundRect(
                            0f, 0f, size.width, size.height, radius.toPx(), radius.toPx(), Paint().apply {
                                color = ToolColors.ColorWhite
                                asFrameworkPaint().setShadowLayer(16.dp.toPx(), 0f, 4.dp.toPx(), 0x14000000)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Implementing the function type lets an instance be passed wherever a (CropImageView) -> Unit
     * callback is expected.
     */
    override fun invoke(view: CropImageView) = applyRadius(view)

    fun applyRadius(view: CropImageView) {
        // radius.value is the raw float given to offset.dp, so rotateImage receives it unchanged;
        // only kind 2 passes true.
        when (kind) {
            2 -> view.rotateImage(radius.value, true)
            3 -> view.rotateImage(radius.value, false)
            else -> view.rotateImage(radius.value, false)
        }
    }
}
