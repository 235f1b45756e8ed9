package app.export2

import app.mapper.toOcrItem
import app.ui.file.FileListViewModel

suspend fun reloadFilesCoroutine(viewModel: FileListViewModel) {
    val records = viewModel.getRepository().loadRecords()
    // The list is rebuilt from all records, then re-sorted for display.
    viewModel.files = records.map { toOcrItem(it, null) }
    viewModel.applySort()
}
