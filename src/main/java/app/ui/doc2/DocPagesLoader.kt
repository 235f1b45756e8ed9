/*
 * Loads the document's parent node and its child files, pairs each child with its loaded scan, and
 * publishes the page info, tags and a sorted page list to the view model, or clears the page info
 * when nothing can be shown.
 */
package app.ui.doc2

import app.doc.export.DocPagePair
import app.helper.scan.ScanDocument
import app.ui.doc.DocViewModel
import app.convert3.FileRepository
import core.DocInfo

internal class DocPagesLoader(private val viewModel: DocViewModel) {

    suspend fun load() {
        val parent = viewModel.docRepo.getPageById(viewModel.docId)
        val children = FileRepository.fetchFileById(viewModel.docId)

        val pairs = mutableListOf<DocPagePair>()
        // Children whose scan fails to load (null) are dropped, so pageList can be shorter than
        // children and keeps the fetch order.
        for (c in children) {
            val doc = ScanDocument.loadAsync(c.localPath)
            if (doc != null) {
                pairs += DocPagePair(doc, c)
            }
        }
        // This is assigned before the empty check, so pageList is updated even when loading stops
        // early.
        viewModel.pageList = pairs

        if (parent == null || viewModel.pageList.isEmpty()) {
            // A parent of type 10 or above without any pages is removed
            if (parent != null && parent.type >= 10) {
                viewModel.docRepo.deleteFileNodes(arrayOf(parent))
            }
            viewModel.pageInfo.value = null
            return
        }

        val fragment = DocInfo(parent, viewModel.pageList)

        // A tag result that is not a List becomes an empty list.
        viewModel.sortedPages = (viewModel.scanRepo.value.getTagsForFile(viewModel.docId) as? List<*>).orEmpty()
        viewModel.pageInfo.value = fragment
        // A sortBy of 0 orders by page number and 1 by local path; any other value keeps load
        // order.
        viewModel.dataChanged.value = when (viewModel.sortBy) {
            0 -> viewModel.pageList.sortedBy { it.docPage.pageNumber }
            1 -> viewModel.pageList.sortedBy { it.docPage.localPath }
            else -> viewModel.pageList
        }
    }
}
