/*
 * Bottom-menu callback that switches the pen between two modes. Kind 0 sets the enabled flag,
 * clears the disabled flag and selects pen mode 1; any other kind does the reverse and selects pen
 * mode 2. The menu id passed in is ignored.
 */
package app.thumbnail

import androidx.compose.runtime.MutableState
import app.widget.doodle.PenMode
import app.compose2.BottomMenuId

class ModeSwitchHandler(
    private val viewModel: BrushSizeState,
    private val enabledState: MutableState<Boolean>,
    private val disabledState: MutableState<Boolean>,
    private val kind: Int
) : Function1<BottomMenuId, Unit> {
    override fun invoke(menuId: BottomMenuId) {
        when (kind) {
            0 -> {
                enabledState.value = true
                disabledState.value = false
                viewModel.source.mode.value = PenMode(1)
            }
            else -> {
                enabledState.value = false
                disabledState.value = true
                viewModel.source.mode.value = PenMode(2)
            }
        }
    }
}
