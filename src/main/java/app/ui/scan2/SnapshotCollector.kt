package app.ui.scan2

import androidx.compose.runtime.snapshotFlow
import app.ui.dispatch.ScanStateCollector

class SnapshotCollector(private val viewModel: ScanPageState) {

    suspend operator fun invoke() {
        // Each new value of reprocessWithImageEditBump is emitted and handed to
        // ScanStateCollector.
        snapshotFlow { viewModel.reprocessWithImageEditBump }
            .collect(ScanStateCollector(viewModel, 4))
    }
}
