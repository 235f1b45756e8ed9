package app.export2

import app.convert3.TagRepository
import app.data.dao.Tag
import app.ui.file.FileListViewModel
import app.update.OcrItem
import app.update.OcrServiceLocator
import app.repository.createFolder
import app.helper.FileTree
import app.data.dao.AppDatabaseHolder
import app.update.loadPages

class LoadFileListAction(private val viewModel: FileListViewModel, private val query: Tag?) {
    suspend fun run() {
        // No tag means showing the children of the list's own folder (the open one until it is set).
        if (query == null) {
            val loadAll = (viewModel.folder ?: OcrServiceLocator.rootFolder()).children as List<OcrItem>
            viewModel.files = loadAll
            viewModel.applySort()
            return
        }
        // Throws if the filter settings value is not a TagRepository.
        val dataSource = viewModel.filterSettings.value as TagRepository
        val result = dataSource.getRelatedTags(query)
        val map: List<OcrItem> = (result as List<app.data.dao.FileNode>).map {
            // A document is listed with its page count, tags and first page's snapshot, as in its folder.
            createFolder(it, null).also { row ->
                (row as? FileTree.Document)?.apply { loadPages(); tags = AppDatabaseHolder.db.tagDao().tagsByFileId(id) }
            }
        }
        viewModel.files = map
        viewModel.applySort()
    }
}
