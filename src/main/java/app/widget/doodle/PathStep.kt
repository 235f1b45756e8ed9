/*
 * Records a freehand stroke as a serializable list of move and quadratic-curve operations and
 * draws it with a round-capped stroke paint of the step's size and color. The list and the Android
 * Path are kept in step: the init block replays the list into the path on construction, including
 * after deserialization, and each builder call changes both. Equality and hashing use only size,
 * color and the operation list, so two strokes built the same way compare equal.
 */
package app.widget.doodle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlinx.serialization.Serializable

@Serializable
class PathStep @JvmOverloads constructor(
    val size: Float,
    val color: Int,
    val ops: ArrayList<PathOp> = ArrayList()
) : DoodleStep {
    /**
     * Declared above the init block on purpose, since init reads this delegate and would fail if
     * the delegate were not yet set up.
     */
    private val path by lazy { Path() }

    init {
        // Rebuild the path from the recorded operations
        for(op in ops){
            when(op){
                is MoveTo -> path.moveTo(op.x, op.y)
                is QuadTo -> path.quadTo(op.x1, op.y1, op.x2, op.y2)
            }
        }
    }

    /**
     * Created on first draw; the stroke width uses the same units as the path coordinates.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@PathStep.color
            strokeWidth = size
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    /**
     * Appending to both the path and the ops list keeps what is drawn and what is saved the same.
     */
    fun moveTo(x: Float, y: Float) {
        path.moveTo(x, y)
        ops.add(MoveTo(x, y))
    }

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        path.quadTo(x1, y1, x2, y2)
        ops.add(QuadTo(x1, y1, x2, y2))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PathStep
        if (size != other.size) return false
        if (color != other.color) return false
        if (ops != other.ops) return false
        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + color
        result = 31 * result + ops.hashCode()
        return result
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        // The color prints as eight hex digits, so opaque black shows as 0xff000000.
        return "PathStep(size=$size, color=0x${color.toHexString()}, ops=$ops)"
    }

    /**
     * Only MoveTo and QuadTo extend this, so the init replay covers every kind of operation.
     */
    @Serializable
    sealed class PathOp()

    @Serializable
    data class MoveTo(
        val x: Float,
        val y: Float
    ) : PathOp()

    @Serializable
    data class QuadTo(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
    ) : PathOp()

}
