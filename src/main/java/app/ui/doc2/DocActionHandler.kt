package app.ui.doc2

import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import app.data.dao.FileNode
import app.dialog.BottomSheetAlertDialog
import com.norvetor.scanner.R
import app.doc.export.DocPagePair
import app.doc.export.WatermarkDialogTask
import app.tag.TagItem
import app.ui.BaseComposeFragment
import app.ui.doc.DocViewModel
import app.ui.doc.page.DocPageViewModel
import app.ui.scan.ScanViewModel
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.convert3.AppLauncher
import app.util3.BaseBuilder
import app.util5.CommonUtils
import app.utils.PdfPageLoader
import app.utils.StorageUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The document screen's state: the title, the document's tags, the pages shown and the list's
 * scroll position, with the bottom bar's actions. The screen's fragment and recompose scope are
 * handed in on each composition.
 */
class DocActionHandler(val docId: Long, val docViewModel: DocViewModel?, val scanViewModel: ScanViewModel?) {
    val fragmentState = mutableStateOf<BaseComposeFragment?>(null)
    val pageItems = mutableStateOf<RecomposeScope?>(null)
    val titleState = mutableStateOf("")
    val selectionState = mutableStateOf<Any?>(null)
    val allItems = mutableStateListOf<TagItem>()
    val selectedItems = mutableStateListOf<DocPagePair>()
    val listState = LazyListState()

    val currentFragment: BaseComposeFragment? get() = fragmentState.value

    fun findFragment(): BaseComposeFragment? = fragmentState.value

    fun getTitle(): String = titleState.value

    /** The bottom bar's Modify: the page-selection screen (select, reorder, export, delete pages). */
    fun onModifyPage() = ActionBarMenuUpdater(this, 2)()

    /** The bottom bar's Mark: the mark screen over the document's pages, from the first one shown. */
    fun markPages() {
        val fragment = findFragment() ?: return
        val pages = selectedItems.mapNotNull { it.scanPage }
        if (pages.isEmpty()) return
        fragment.lifecycleScope.launch { recomposeMarkedPagesCoroutine(this@DocActionHandler, pages) }
    }

    /** The bottom bar's Add: the scan camera in document mode, whose pages go into this document (record first == 1). */
    fun addPageActionMenu() {
        val viewModel = scanViewModel ?: return
        val node = docViewModel?.pageInfo?.value?.toDocument() ?: return
        viewModel.setDocumentName(node.name)
        viewModel.initDocument(CountRecordParams(1, 0, FragmentTags.docTag, 0L, false, 0, 0, null, null, 1016))
        viewModel.fileNode = node
        CommonUtils.getDefault().start(AppLauncher.createDefaultCameraFragment(0), 3, emptyList<String>())
    }

    /** OCR of the whole document, then its result screen. */
    fun recognizePages() {
        val fragment = findFragment() ?: return
        fragment.lifecycleScope.launch { ocrImport(fragment, this@DocActionHandler) }
    }

    /** The export sheet over the document's pages. */
    fun exportPages() {
        val fragment = findFragment() ?: return
        val info = docViewModel?.pageInfo?.value ?: return
        val docs = ArrayMap<FileNode, List<DocPagePair>>()
        docs[info.toDocument()] = selectedItems.toList()
        exportSheetCoroutine(docs, fragment)
    }

    /**
     * The more sheet's rows (MoreMenuId 1 to 4): the watermark added to (or, when the pages have
     * one, removed from) every page, as the page viewer does it; the document's PDF, written as
     * Export writes it, opened in a PDF viewer; print sends the pages to the print manager;
     * deleting the document asks first and closes the screen.
     */
    fun onMoreMenuItem(id: MoreMenuId) {
        val fragment = findFragment() ?: return
        when (id.value) {
            1 -> {
                val first = selectedItems.firstOrNull() ?: return
                val hasWatermark = selectedItems.any { it.scanPage.scanState.watermark != null }
                fragment.lifecycleScope.launch {
                    val pages = DocPageViewModel().apply { loadPages(first.docPage.id) }
                    WatermarkDialogTask(hasWatermark, fragment.requireActivity(), pages, pageItems, first.docPage).run()
                }
            }
            2 -> fragment.lifecycleScope.launch { openAsPdf(fragment) }
            3 -> fragment.lifecycleScope.launch { printDocument(fragment) }
            4 -> {
                val viewModel = docViewModel ?: return
                val node = viewModel.pageInfo.value?.toDocument() ?: return
                val dialog = BottomSheetAlertDialog(fragment.requireContext())
                dialog.setTitle(l1.m_2.s(R.string.delete))
                dialog.setMessage(l1.m_2.s(R.string.alert_ensure_delete_files))
                dialog.setPositiveButton(null) {
                    fragment.lifecycleScope.launch { viewModel.docRepo.deleteFileNodes(arrayOf(node)) }
                }
                dialog.show()
            }
        }
    }

    private suspend fun openAsPdf(fragment: BaseComposeFragment) {
        val node = docViewModel?.pageInfo?.value?.toDocument() ?: return
        val pdfPath = StorageUtils.resolveDocumentPath(node.name, ".pdf", null) ?: return
        val paths = selectedItems.sortedBy { it.docPage.pageNumber }.mapNotNull { it.scanPage.snapshotUri.path }
        @Suppress("UNCHECKED_CAST")
        if (!withContext(Dispatchers.IO, PdfPageLoader(pdfPath, paths, null, true) as suspend CoroutineScope.() -> Boolean)) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(BaseBuilder.toShareUri(File(pdfPath)), "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}
