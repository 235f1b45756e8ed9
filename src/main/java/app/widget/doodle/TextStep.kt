/*
 * A serializable text annotation that lays its text out with a StaticLayout and draws it centered
 * on centerX and centerY, scaled by scale, inside a padded frame. The layout is built in init when
 * the text is non-empty and again by layoutText; draw returns early while there is no layout. The
 * edge getters derive the frame from the layout size plus 10dp of padding on each side. When
 * selected, draw also paints a double-lined frame and the zoom and close icons at the frame's
 * corners.
 */
package app.widget.doodle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.util.TypedValueCompat
import app.convert3.AppLauncher
import app.system.DisplayInfoProvider
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class TextStep(
  @JvmField var text: String = "",
  @JvmField var color: Int = Color.WHITE,
  @JvmField var centerX: Float = 0f,
  @JvmField var centerY: Float = 0f,
  @JvmField var scale: Float = 1f
) : HandleStep() {
  @Transient
  private val bounds = RectF()

  @Transient
  @JvmField
  val textPaint = lazy {
    // The color is read once, on first use of the paint, and the paint keeps that value
    // afterwards.
    TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
      color = this@TextStep.color
      this.strokeWidth = 1f
      textSize = 24f.dpFromPx
    }
  }

  @Transient
  private val paintLazy = lazy {
    Paint(Paint.ANTI_ALIAS_FLAG)
  }

  @Transient
  @JvmField
  var layout: StaticLayout? = null

  init {
    if (text.isNotEmpty()) {
      layoutText()
    }
  }

  val paint: Paint
    get() = paintLazy.value

  override fun draw(canvas: Canvas) {
    val layout = layout ?: return
    bounds.set(getLeftEdge(), getTopEdge(), getRightEdge(), getBottomEdge())
    if (selected) {
      // Inside this block, scale is 1/viewScale, so strokes and icons keep the same on-screen
      // size. With viewScale 2, they are drawn at half size in canvas units.
      val scale = 1f / viewScale
      val strokeWidth = 3f.dpFromPx * scale
      paint.apply {
        this.strokeWidth = strokeWidth
        color = Color.WHITE
        style = Paint.Style.STROKE
      }
      canvas.drawRect(bounds, paint)
      paint.apply {
        this.strokeWidth = 0.5f.dpFromPx * scale
        color = 0xFFE2E2E2.toInt()
      }
      bounds.inset(-strokeWidth / 2, -strokeWidth / 2)
      canvas.drawRect(bounds, paint)
      bounds.inset(strokeWidth, strokeWidth)
      canvas.drawRect(bounds, paint)
      zoomIcon.let {
        val cx = this.maxX - it.intrinsicWidth / 2f * scale
        val cy = this.maxY - it.intrinsicHeight / 2f * scale
        canvas.save()
        canvas.translate(cx, cy)
        canvas.scale(scale, scale)
        it.draw(canvas)
        canvas.restore()
      }
      closeIcon.let {
        val cx = this.minX - it.intrinsicWidth / 2f * scale
        val cy = this.minY - it.intrinsicHeight / 2f * scale
        canvas.save()
        canvas.translate(cx, cy)
        canvas.scale(scale, scale)
        it.draw(canvas)
        canvas.restore()
      }
    }
    canvas.save()
    // Outside the selected block, scale is the step's own again. The padding is scaled to match
    // the 10dp that the edge getters add.
    canvas.translate(
      minX + 10f.dpFromPx * scale,
      minY + 10f.dpFromPx * scale,
    )
    canvas.scale(scale, scale)
    layout.draw(canvas)
    canvas.restore()
  }

  /**
   * Example: width 200, scale 1.5, centerX 500 and 10dp = 30px give left = 500 - 150 - 45 = 305.
   * Without a layout, the frame shrinks to the padding around the center.
   */
  override fun getLeftEdge() = centerX - (layout?.let { it.width * scale } ?: 0f) / 2f - 10f.dpFromPx * scale

  override fun getRightEdge() = (centerX + (layout?.let { it.width * scale } ?: 0f) / 2f) + 10f.dpFromPx * scale

  override fun getTopEdge() = centerY - (layout?.let { it.height * scale } ?: 0f) / 2f - 10f.dpFromPx * scale

  override fun getBottomEdge() = (centerY + (layout?.let { it.height * scale } ?: 0f) / 2f) + 10f.dpFromPx * scale

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString() =
    "TextStep(text='$text', color=0x${color.toHexString()}, cx=$centerX, cy=$centerY, scale=$scale, active=$selected)"

  /**
   * selected and layout are left out, so selection changes neither equality nor the hash code.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as TextStep
    if (text != other.text) return false
    if (color != other.color) return false
    if (centerX != other.centerX) return false
    if (centerY != other.centerY) return false
    if (scale != other.scale) return false
    return true
  }

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + color
    result = 31 * result + centerX.hashCode()
    result = 31 * result + centerY.hashCode()
    result = 31 * result + scale.hashCode()
    return result
  }

  /** Text wider than the screen less the frame's padding wraps. */
  private fun maxTextWidth(): Int =
    DisplayInfoProvider.current.displayMetrics().widthPixels - (20f.dpFromPx).toInt()

  private val Float.dpFromPx: Float
    get() = TypedValueCompat.dpToPx(this, DisplayInfoProvider.current.displayMetrics())

  fun layoutText() {
    // Example: text measuring 1234.2px rounds up to 1235 and is then capped at maxTextWidth, so
    // longer text wraps. A non-positive maximum leaves the width uncapped.
    val width = ceil(textPaint.value.measureText(text)).toInt().let {
      val maxWidth = maxTextWidth()
      if (maxWidth > 0) {
        min(it, maxWidth)
      } else {
        it
      }
    }
    this.layout = AppLauncher.buildStaticLayout(
      text,
      textPaint.value,
      width
    )
  }
}
