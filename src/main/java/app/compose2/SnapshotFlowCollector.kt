package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

suspend fun collectVisibility(
    sourceState: State<Any?>,
    onChange: (Any?) -> Unit,
    visibleState: MutableState<Boolean>
) {
    // snapshotFlow re-runs its block whenever a state read inside it changes, and emits only
    // results that differ from the previous one.
    snapshotFlow(
        DispatchLambda(sourceState, 0)
    ).collect(StateFlowCollector(0, onChange, visibleState))
}
