/*
 * Defers a color callback: each call reinterprets the stored Long bits as a packed Color and
 * passes it to invokeColor.
 */
package app.compose.widget

import androidx.compose.ui.graphics.Color

class ColorInvokeAction(
    private val value: Long,
    private val flag: Int,
    private val invokeColor: (Color) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when (flag) {
            0 -> invokeColor(Color(value.toULong()))
            else -> invokeColor(Color(value.toULong()))
        }
    }

}
