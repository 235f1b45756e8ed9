/*
 * Holds the ordered steps of a doodle with the width and height (originX, originY) they were
 * recorded at, and exposes them as a read-only list view over the steps field. Changes go through
 * clear, addStep and replaceAll, which call onChanged only when the content can have changed.
 * Rendering scales the recorded coordinates to the current drawing size.
 */
package app.widget.doodle

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

@Serializable
class DoodleSteps(
  val originX: Int = 0,
  val originY: Int = 0,
  val steps: ArrayList<DoodleStep>,
): AbstractList<DoodleStep>() {
  constructor(): this(0, 0, ArrayList<DoodleStep>())

  @Transient
  var onChanged: (() -> Unit)? = null

  companion object {
    /**
     * Decoding with this instance skips fields the step classes do not declare.
     */
    val json = Json { ignoreUnknownKeys = true }

    @JvmStatic
    fun deactivateAll(steps: DoodleSteps) {
      for (step in steps.steps) {
        if (step is SelectableStep) {
          step.selected = false
        }
      }
    }
  }

  // The copy shares this instance's step list.
  fun copy(
    originX: Int = this.originX,
    originY: Int = this.originY,
    onChanged: (() -> Unit)? = this.onChanged,
  ): DoodleSteps {
    val copy = DoodleSteps(originX, originY, steps)
    copy.onChanged = onChanged
    return copy
  }

  /** Draws the steps scaled from their own size (originX by originY) to the scope's size. */
  fun renderPathsOptimized(scope: DrawScope) {
    // A zero or negative recorded size gives no usable scale factor. For example, steps recorded
    // 1080 wide and drawn 540 wide scale x by 0.5.
    if (originX <= 0 || originY <= 0) return
    val canvas = scope.drawContext.canvas.nativeCanvas
    // save and restore keep the scale from leaking into later drawing on the same canvas.
    canvas.save()
    canvas.scale(scope.size.width / originX, scope.size.height / originY)
    steps.forEach { it.draw(canvas) }
    canvas.restore()
  }

  fun clear() {
    if (steps.isEmpty()) return
    steps.clear()
    onChanged?.invoke()
  }

  override fun contains(element: DoodleStep): Boolean {
    return super.contains(element)
  }

  fun addStep(step: DoodleStep?) {
    // Null and DoodleStep itself are ignored, so onChanged fires only when a step is actually
    // appended.
    if (step != null && step != DoodleStep) {
      steps += step
      onChanged?.invoke()
    }
  }

  fun replaceAll(other: DoodleSteps) {
    // A copy shares the same list, so clearing it first would also empty other before its steps
    // were read; shared lists return early.
    if (this.steps == other.steps) return
    this.steps.clear()
    other.toCollection(this.steps)
    onChanged?.invoke()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false
    other as DoodleSteps
    if (originX != other.originX) return false
    if (originY != other.originY) return false
    if (steps != other.steps) return false
    return true
  }

  override fun get(index: Int): DoodleStep {
    return steps[index]
  }

  override val size: Int
    get() = steps.size

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + originX
    result = 31 * result + originY
    result = 31 * result + steps.hashCode()
    return result
  }

  override fun indexOf(element: DoodleStep): Int {
    return super.indexOf(element)
  }

  override fun lastIndexOf(element: DoodleStep): Int {
    return super.lastIndexOf(element)
  }

  override fun toString() =
    "DoodleSteps($originX, $originY) $steps"
}
