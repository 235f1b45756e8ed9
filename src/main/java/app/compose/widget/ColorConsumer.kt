/*
 * A callback that accepts any Color and does nothing with it.
 */
package app.compose.widget

import androidx.compose.ui.graphics.Color

object ColorConsumer : ((Color) -> Unit) {
    override fun invoke(color: Color) {}
}
