/*
 * Animates a four-cornered outline. Each evaluate call moves the shared quad's points part of the
 * way from the start quad to the end quad, rebuilds owner's path through them as a closed shape
 * and invalidates owner.
 */
package app.ui.view

import android.animation.TypeEvaluator
import app.scan.Quad

class QuadEvaluator(
    private val quad: Quad,
    private val owner: SelectionOutlineView,
) : TypeEvaluator<Any> {
    override fun evaluate(
        fraction: Float,
        startValue: Any,
        endValue: Any,
    ): Any {
        with(quad) {
            (startValue as Quad).let { source ->
                (endValue as Quad).let { target ->
                    points.forEachIndexed { index, pointF ->
                        pointF.x = source.points[index].x + (target.points[index].x - source.points[index].x) * fraction
                        pointF.y = source.points[index].y + (target.points[index].y - source.points[index].y) * fraction
                    }
                    owner.path.apply {
                        reset()
                        moveTo(points[0].x, points[0].y)
                        lineTo(points[1].x, points[1].y)
                        lineTo(points[2].x, points[2].y)
                        lineTo(points[3].x, points[3].y)
                        close()
                    }
                    owner.shape = quad
                    owner.invalidate()
                    // Unit is returned because each frame is applied through owner, not through
                    // the animated value.
                    return Unit
                }
            }
        }
    }
}
