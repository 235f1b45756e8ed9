/*
 * Takes a reported size, converts only its pixel width to dp using the given density and stores
 * the result in state. The height is ignored.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

import app.compose.DensityAwareScope

class SizeTracker(
    @JvmField val density: Density,
    @JvmField val state: MutableState<Dp>,
) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        val width = size.width
        val widthDp = DensityAwareScope.pxToDp(density, width)
        state.value = Dp(widthDp)
    }
}
