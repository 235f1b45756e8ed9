/*
 * Draws an editable rectangle step whose edges are public mutable fields, reported to HandleStep
 * through the edge getters. Unselected, it draws a white filled rectangle; selected, it adds a
 * thin gray border and the zoom and close icons on opposite corners. Screen-fixed sizes are
 * divided by viewScale so they keep their on-screen size at any zoom. Equality and hashing cover
 * color and the four edges but not the selected state.
 */
package app.widget.doodle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.util.TypedValueCompat
import app.system.DisplayInfoProvider
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class RectStep(
    val color: Int,
    @JvmField var left: Float = 0f,
    @JvmField var top: Float = 0f,
    @JvmField var right: Float = 0f,
    @JvmField var bottom: Float = 0f,
) : HandleStep() {
    /**
     * Reused on every draw instead of being allocated there, and kept out of the serialized form.
     */
    @Transient
    private val rect = RectF()
    /**
     * One shared paint whose style, color and width are set again before each drawRect, since each
     * draw changes them.
     */
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    override fun getLeftEdge() = left
    override fun getTopEdge() = top
    override fun getRightEdge() = right
    override fun getBottomEdge() = bottom

    override fun draw(canvas: Canvas) {
        rect.set(left, top, right, bottom)
        if (selected) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawRect(rect, paint)

            // Inverse of the view zoom; with viewScale 2, s is 0.5, so a 0.5dp border is drawn at
            // 0.25dp canvas units and appears as 0.5dp.
            val s = 1f / viewScale
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = TypedValueCompat.dpToPx(0.5f, DisplayInfoProvider.getDisplayMetrics()) * s
            paint.color = 0xffc7c7c7.toInt()
            canvas.drawRect(rect, paint)

            zoomIcon.apply {
                // Shifts the icon up and left by half its scaled intrinsic size; a 48-pixel-wide
                // icon at s 0.5 moves left by 12 units.
                val x = maxX - intrinsicWidth / 2f * s
                val y = maxY - intrinsicHeight / 2f * s
                // Save and restore keep this translate and scale from reaching the next icon or
                // later steps.
                canvas.save()
                canvas.translate(x, y)
                canvas.scale(s, s)
                draw(canvas)
                canvas.restore()
            }
            closeIcon.apply {
                // Mirrors the zoom icon's placement at the minX and minY corner.
                val x = minX - intrinsicWidth / 2f * s
                val y = minY - intrinsicHeight / 2f * s
                canvas.save()
                canvas.translate(x, y)
                canvas.scale(s, s)
                draw(canvas)
                canvas.restore()
            }
        } else {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawRect(rect, paint)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RectStep
        if (color != other.color) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        return bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = color
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    /**
     * Unlike equals, this output includes the selected state, printed as active.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        return "RectStep(color=0x${color.toHexString()}, left=$left, top=$top, right=$right, bottom=$bottom, active=$selected)"
    }

}
