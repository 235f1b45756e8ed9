package app.ui.scan2

import androidx.compose.runtime.snapshotFlow
import app.ui.dispatch.ScanStateCollector
import kotlinx.coroutines.CoroutineScope

/** The camera screen's state effect: the mode tab row's selection (a click's or a drag's) goes to the camera. */
internal class SnapshotCollector(private val viewModel: ScanPageState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Each new value of the mode selector's index is emitted and handed to
        // ScanStateCollector.
        snapshotFlow { viewModel.modeSelector.index }
            .collect(ScanStateCollector(viewModel, 4))
    }
}
