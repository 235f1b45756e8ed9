/*
 * Converts a measured pixel width to Dp with DensityAwareScope.widthToDp, using the captured
 * density, and stores the result in widthState. The height in the IntSize is not used.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.compose.DensityAwareScope
import kotlin.jvm.internal.Lambda

class DensityWidthUpdater(
    val density: Density,
    val widthState: MutableState<Dp>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val size = p1 as IntSize
        val dp = DensityAwareScope.widthToDp(density, size.width)
        val actionBarHeight = ActionBarLayouts.ActionBarHeight
        widthState.value = dp
        return Unit
    }
}
