package app.compose2

import app.export2.FileListUiState

/**
 * What the file list runs once it has scrolled to the recorded position (RecyclerViewUpdater):
 * the position is used up, so -1 (no pending scroll) is stored again.
 */
class OpenSearchPage(private val ui: FileListUiState) : () -> Unit {
    override fun invoke() {
        ui.lastPosition.value = -1
    }
}
