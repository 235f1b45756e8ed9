package app.export2

import app.convert3.FileRepository
import app.repository.createFolder
import app.ui.file.FileListViewModel

suspend fun reloadFilesCoroutine(viewModel: FileListViewModel) {
    val records = FileRepository.getLatestDocuments()
    // The list is rebuilt from all records, then re-sorted for display.
    viewModel.files = records.map { createFolder(it, null) }
    viewModel.applySort()
}
