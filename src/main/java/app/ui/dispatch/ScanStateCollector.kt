package app.ui.dispatch

import app.ui.scan2.ScanPageState
import app.ui.scan2.applyCameraMode
import kotlinx.coroutines.flow.FlowCollector

/**
 * The camera screen's collector (kind 4): each mode tab index the tab row settles on is applied to the camera
 * unless it is already the applied mode (a tab's click applies its mode itself). The first index is the mode the
 * camera opened on. A declined switch puts the row back on the applied mode.
 */
internal class ScanStateCollector(private val viewModel: ScanPageState, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val index = (value as Long).toInt()
        val fragment = viewModel.fragment ?: return
        val applied = viewModel.selectedModeIndex.intValue
        if (index != applied) {
            applyCameraMode(viewModel, index, if (applied >= 0) applied else index, fragment)
        }
    }
}
