/*
 * Size-change callback that stores the reported width, converted from pixels to dp through
 * DensityAwareScope with the given density, into widthDp.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.compose.DensityAwareScope

class WidthDpState(
    private val density: Density,
    private val widthDp: MutableState<Dp>) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        widthDp.value = DensityAwareScope.pxToDp(density, size.width).dp
    }
}
