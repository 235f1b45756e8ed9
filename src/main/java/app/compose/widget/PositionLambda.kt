/*
 * Adapts one untyped callback to number, layout and error events. The index chooses how the
 * argument is cast and what is passed on.
 */
package app.compose.widget

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot

class PositionLambda(val callback: ((Any?) -> Any?)?, val index: Int) : (Any?) -> Any? {

    /**
     * Indices 0 and 3 forward a number as Float, and 1 and 2 take layout coordinates. Any other
     * index treats the argument as a Throwable, and only that case returns something other than
     * Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> invoke((p1 as Number).toFloat())
            1 -> invoke(p1 as LayoutCoordinates)
            2 -> invoke(p1 as LayoutCoordinates)
            3 -> invoke((p1 as Number).toFloat())
            else -> return recover(p1 as Throwable)
        }
        return Unit
    }

    operator fun invoke(coordinates: LayoutCoordinates) {
        when (index) {
            1 -> callback?.invoke(coordinates.positionInParent())

            else -> callback!!(
                coordinates.positionInRoot().x + coordinates.size.width / 2
            )
        }
    }

    operator fun invoke(value: Float) {
        callback!!(value)
    }

    // Rebuilds the throwable through the callback; keeps it only if its message still matches
    private fun recover(error: Throwable): Throwable? = runCatching {
        val recovered = callback!!(error) as Throwable
        if (error.message != recovered.message && recovered.message != error.toString()) null else recovered
    }.getOrNull()
}
