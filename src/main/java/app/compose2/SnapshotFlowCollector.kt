/*
 * Turns changes to sourceState's value into a Float flow and feeds each emitted value, with
 * onChange and visibleState, to a StateFlowCollector built with 0.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp

suspend fun collectVisibility(
    sourceState: State<Float>,
    onChange: ((Dp) -> Unit)?,
    visibleState: MutableState<Dp>
) {
    snapshotFlow(
        { (sourceState.value as Number).toFloat() }
    ).collect(StateFlowCollector(0, onChange, visibleState))
}
