/*
 * Acts as a one-argument callback whose behavior is picked by kind: kind 0 appends the quad's
 * corners to a JSON array, and any other kind pushes the quad into a selection outline view. For
 * the view, the quad is copied and scaled to the view's measured size, set as its shape, and
 * animated from the view's pendingShape over 200 ms when it has changed. pendingShape carries the
 * last large-enough quad between calls, so each animation starts where the previous accepted one
 * ended.
 */
package app.helper.scan

import android.animation.ValueAnimator
import app.scan.Quad
import app.ui.view.QuadEvaluator
import app.ui.view.SelectionOutlineView
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonPrimitive

class BoundsUpdateLambda(
    private val kind: Int,
    private val bounds: Quad?
)  : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val builder = p1 as JsonArrayBuilder
                // Kind 0 needs a non-null quad; corners go out flattened, so (10,20),(30,40)...
                // become 10,20,30,40,...
                for (p in bounds!!.points) {
                    builder.add(JsonPrimitive(p.x))
                    builder.add(JsonPrimitive(p.y))
                }
            }
            else -> {
                val cropOverlay = p1 as SelectionOutlineView
                // The overlay scales a copy: the detection's quad stays in the frame's size, as the next result compares with it.
                val bounds = bounds?.let { q -> Quad(q.width, q.height).apply { setPoints(q.toFloatArray()) } }
                if (bounds != null) {
                    // Before the view is measured its size is 0, so the quad keeps the frame's
                    // coordinates.
                    if (cropOverlay.measuredWidth > 0 && cropOverlay.measuredHeight > 0) {
                        bounds.scaleTo(cropOverlay.measuredWidth, cropOverlay.measuredHeight)
                    }
                    cropOverlay.shape = bounds
                    val largeEnough = bounds.isLargeEnough()
                    cropOverlay.visible = !largeEnough
                    if (cropOverlay.pendingShape == null) {
                        // 首次更新时以初始形状的副本作为绘制起点
                        val origin = cropOverlay.measuredShape
                        // With no measuredShape, pendingShape stays null and this call neither
                        // animates nor invalidates.
                        cropOverlay.pendingShape = if (origin != null) {
                            val copy = Quad(origin.width, origin.height)
                            copy.points[0].copyFrom(origin.points[0])
                            copy.points[1].copyFrom(origin.points[1])
                            copy.points[3].copyFrom(origin.points[3])
                            copy.points[2].copyFrom(origin.points[2])
                            copy
                        } else {
                            null
                        }
                    }
                    val from = cropOverlay.pendingShape
                    if (from != null) {
                        if (largeEnough) {
                            // Only a large-enough quad becomes the next starting point; smaller
                            // ones leave the previous one in place.
                            cropOverlay.pendingShape = bounds
                        }
                        if (largeEnough && from != bounds) {
                            val target = Quad(cropOverlay.measuredWidth, cropOverlay.measuredHeight)
                            cropOverlay.animator?.cancel()
                            // 从旧形状动画过渡到新形状
                            val animator = ValueAnimator.ofObject(QuadEvaluator(target, cropOverlay), from, bounds)
                            animator.duration = 200L
                            animator.start()
                            cropOverlay.animator = animator
                        }
                        cropOverlay.invalidate()
                    }
                }
            }
        }
    }
}
