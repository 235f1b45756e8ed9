/*
 * Declares the serializable drawing-step contract, whose companion object doubles as a step that
 * draws nothing.
 */
package app.widget.doodle

import android.graphics.Canvas
import kotlinx.serialization.Serializable

@Serializable
sealed interface DoodleStep {
    fun draw(canvas: Canvas)
    /**
     * A step that draws nothing.
     */
    companion object : DoodleStep {
        override fun draw(canvas: Canvas) {}
    }
}
