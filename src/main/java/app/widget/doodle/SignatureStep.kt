/*
 * Draws a captured signature inside a stored box on the doodle canvas, adding a selection frame
 * and two corner icons when the step is selected. The four edge fields hold the box: the edge
 * getters return them, and draw copies them into the reusable rect before it paints anything.
 * While selected, strokes and icons are multiplied by 1/viewScale so that they keep a steady
 * on-screen size. The nested steps are then replayed through a clip, a translation and a scale
 * that map the signature's originX by originY space onto the box.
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
import kotlin.math.abs

/**
 * A doodle step that represents a previously captured signature.
 * It keeps the signature's own [DoodleSteps] and its bounding box
 * within the parent doodle canvas.
 */
@Serializable
class SignatureStep(val signature: DoodleSteps) : HandleStep() {
    @JvmField var left: Float = 0f
    @JvmField var top: Float = 0f
    @JvmField var right: Float = 0f
    @JvmField var bottom: Float = 0f

    @Transient
    val rect = RectF()

    /**
     * Built on first use by PROVIDER_3, which gives a plain anti-aliased Paint; draw sets its
     * width, colour and style each time.
     */
    val paint: Paint by lazy(ValueProvider.PROVIDER_3)

    override fun draw(canvas: Canvas) {
        val rectF = rect
        rectF.set(left, top, right, bottom)

        if (selected) {
            // With viewScale 2, a 3dp stroke becomes 1.5dp in canvas units, so it still looks 3dp
            // wide once the canvas is zoomed.
            val scaleFactor = 1.0f / viewScale
            val room = DisplayInfoProvider.displayInfo
            val selectStroke = TypedValueCompat.dpToPx(3f, room.displayMetrics()) * scaleFactor
            val selectInsets = -selectStroke * 0.5f

            paint.strokeWidth = TypedValueCompat.dpToPx(3f, room.displayMetrics()) * scaleFactor
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE

            canvas.drawRect(rectF, paint)

            paint.strokeWidth = TypedValueCompat.dpToPx(0.5f, room.displayMetrics()) * scaleFactor
            paint.color = 0xFFE2E2E2.toInt()

            // With a 6px stroke, selectInsets is -3, so the rect first grows by 3 on every side to
            // trace the outer edge of the white frame in grey.
            rectF.inset(selectInsets, selectInsets)
            canvas.drawRect(rectF, paint)

            // Shrinking by a full stroke leaves the rect 3px inside the box, on the inner edge of
            // the white frame.
            rectF.inset(selectStroke, selectStroke)
            canvas.drawRect(rectF, paint)

            // Half the scaled intrinsic size is subtracted so the zoom icon is centred on the
            // (maxX, maxY) corner.
            var hW = zoomIcon.intrinsicWidth / 2f * scaleFactor
            var hH = zoomIcon.intrinsicHeight / 2f * scaleFactor

            var x = maxX - hW;
            var y = maxY - hH;
            canvas.save()
            canvas.translate(x, y)
            canvas.scale(scaleFactor, scaleFactor)

            zoomIcon.draw(canvas)
            canvas.restore()

            hW = closeIcon.intrinsicWidth / 2f * scaleFactor
            hH = closeIcon.intrinsicHeight / 2f * scaleFactor

            // The close icon is centred on the opposite corner, (minX, minY).
            x = minX - hW;
            y = minY - hH;
            canvas.save()
            canvas.translate(x, y)
            canvas.scale(scaleFactor, scaleFactor)

            closeIcon.draw(canvas)
            canvas.restore()
        }

        // For a box 300 wide and an originX of 600, orgWidth is 0.5, so the signature is drawn at
        // half its captured width.
        val orgWidth = abs(right - left) / signature.originX
        val orgHeight = abs(bottom - top) / signature.originY

        canvas.save()
        // When the step is selected, rectF is still shrunk by half a stroke, so the clip sits
        // inside the frame; otherwise the clip is the full box.
        canvas.clipRect(rectF)
        canvas.translate(minX, minY)
        canvas.scale(orgWidth, orgHeight)
        signature.forEach { step ->
            step.draw(canvas)
        }
        canvas.restore()
    }

    override fun getLeftEdge() = left
    override fun getRightEdge() = right
    override fun getTopEdge() = top
    override fun getBottomEdge() = bottom

    /**
     * Equality covers the signature and the four edges only; the transient rect and the lazy paint
     * are left out, and hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SignatureStep
        if (signature != other.signature) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        return bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = signature.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + right.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignatureStep(signature=$signature, left=$left, top=$top, right=$right, bottom=$bottom)"
    }
}
