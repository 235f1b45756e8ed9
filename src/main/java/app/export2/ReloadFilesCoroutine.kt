package app.export2

import app.convert3.FileRepository
import app.helper.FileTree
import app.repository.createFolder
import app.ui.file.FileListViewModel
import app.update.loadPages

suspend fun reloadFilesCoroutine(viewModel: FileListViewModel) {
    val records = FileRepository.getLatestDocuments()
    // The list is rebuilt from all records, then re-sorted for display. Each document is read with
    // its pages (the row shows their count) and its first page's snapshot.
    viewModel.files = records.map { (createFolder(it, null) as FileTree.Document).apply { loadPages() } }
    viewModel.applySort()
}
