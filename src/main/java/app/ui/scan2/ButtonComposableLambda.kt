/*
 * Captures every argument of one TopActionMenu call at construction and replays them when invoked
 * as a composable, so the call can be passed around as a value.
 */
package app.ui.scan2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ButtonComposableLambda(
    private val firstChecked: Boolean,
    private val firstIcon: Int,
    private val firstContent: @Composable () -> Unit,
    private val secondChecked: Boolean,
    private val secondIcon: Int,
    private val secondContent: @Composable () -> Unit,
    private val menuVisible: Boolean,
    private val menuOffset: Float,
    private val onCaptureSelected: (Int) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so their order must match TopActionMenu's parameter list.
        TopActionMenu(
            firstChecked,
            firstIcon,
            firstContent,
            secondChecked,
            secondIcon,
            secondContent,
            menuVisible,
            menuOffset,
            onCaptureSelected,
            modifier
        )
    }
}
