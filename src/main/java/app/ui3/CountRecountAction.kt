package app.ui3

import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.compose2.BottomMenuId
import app.data.dao.DocPage
import app.data.dao.FileNode
import app.doc.export.DocPagePair
import app.helper.scan.CropOption
import app.helper.scan.ScanDocument
import app.scan.CountType
import app.ui.doc2.exportSheetCoroutine
import app.ui.scan.count.CountFragment
import app.ui.scan2.CountRecordParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The count screen's bottom-menu results (the remark code 140 opens its input in CountState):
 * 150 counts the page again, replacing the markers and the record's results with the detector's;
 * 40 exports the page with its count through the export sheet, as the document screen's Export does.
 */
class CountRecountAction(
    private val fragment: CountFragment,
    private val record: CountRecordParams,
    private val page: ScanDocument,
    private val kind: Int,
) : (BottomMenuId) -> Unit {
    override fun invoke(menu: BottomMenuId) {
        when (menu.value) {
            150 -> fragment.lifecycleScope.launch {
                val recs = withContext(Dispatchers.IO) { PageRegionLoader(page, record).load() }
                record.records = recs
                fragment.state.counts.clear()
                fragment.state.counts.addAll(recs)
            }
            40 -> fragment.lifecycleScope.launch {
                val state = fragment.state
                // The page keeps its count as Complete stores it; its snapshot is drawn from it.
                page.scanState.count = CropOption(CountType(state.pageIndex), state.message.value.trim(), state.date, state.counts.toList())
                withContext(Dispatchers.IO) { page.flush() }
                val node = FileNode(0L, fragment.viewModel.documentName.value.orEmpty(), 10 + record.second, 0L, page.path, state.date, state.date)
                val docs = ArrayMap<FileNode, List<DocPagePair>>()
                docs[node] = listOf(DocPagePair(page, DocPage(0L, 0L, 1, page.path, state.date, state.date, 16)))
                exportSheetCoroutine(docs, fragment)
            }
        }
    }
}
