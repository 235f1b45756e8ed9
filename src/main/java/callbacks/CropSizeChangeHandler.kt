/*
 * Turns a crop width value into left and right Dp offsets held in two shared states, using a
 * formula chosen by whether the page is selectable.
 */
package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class CropSizeChangeHandler(
    private val pageState: OcrPageState,
    private val maxWidth: Float,
    private val scale: Float,
    private val offset: Float,
    private val leftState: MutableState<Dp>,
    private val rightState: MutableState<Dp>,
) : Function1<Dp, Unit> {
    override fun invoke(value: Dp) {
        val unboxed = value.value
        if (pageState.selectable) {
            val minimum = 8.dp
            // The left offset is what remains of maxWidth, kept at 8dp or more: maxWidth 100 and
            // value 95 give 5, which is raised to 8, and the right side gets -3dp.
            val left = (maxWidth - unboxed).dp
            leftState.value = left.coerceAtLeast(minimum)
            // Once the left side reaches its minimum, the remainder shifts the right side.
            val right = unboxed - (maxWidth - minimum.value)
            if (right >= 0.0f) {
                rightState.value = (-right).dp
            }
        } else {
            // Otherwise only the right side moves, by the scaled value: value 20, scale 3 and
            // offset 1 give -15dp.
            val negated = -unboxed
            rightState.value = ((negated * scale) / (scale + offset)).dp
        }
    }
}
