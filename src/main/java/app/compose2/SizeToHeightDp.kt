/*
 * onSizeChanged callback that converts the reported pixel height to Dp with the given density and
 * writes it into heightState. The width is ignored.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.compose.DensityAwareScope

internal class SizeToHeightDp(
    private val mode: Int,
    private val density: Density,
    private val heightState: MutableState<Dp>
) : Function1<IntSize, Unit> {
    override fun invoke(sizeRef: IntSize) {
        val sizeParam = sizeRef
        // Both branches perform the same conversion, so the result does not depend on mode.
        when (mode) {
            0 -> heightState.value = DensityAwareScope(density).toDp(sizeParam.height)
            else -> heightState.value = DensityAwareScope(density).toDp(sizeParam.height)
        }
    }
}
