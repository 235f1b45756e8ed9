/*
 * Color callback that discards the color it receives, used where a handler is required.
 */
package app.scan.doodle

import androidx.compose.ui.graphics.Color

internal object ColorConsumerNoOp : (Color) -> Unit {
    override fun invoke(p1: Color) {}
}
