/*
 * Holds the editing state for a pager of scanned pages and turns numeric key codes into page
 * actions. Pages live in a snapshot list that the pager reads for its count, and the current page
 * comes from the pager position. modeState switches between mode 1 and the default mode 2.
 * onKeyEvent runs one action per code: retake, auto-crop all pages, export, full or auto crop of
 * one page, rotate, or a delete prompt. The fragment and recompose scope are set from outside, and
 * actions that need them do nothing while they are null.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.crop.PagerController
import app.crop.model.CropAction
import app.crop.model.FilterOption
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment
import app.dialog.BottomSheetAlertDialog
import app.ui.scan.ScanViewModel
import com.norvetor.scanner.R
import l1.m_2
import kotlinx.coroutines.launch

class PageEditorState(initialPage: Int, val viewModel: ScanViewModel?, title: String?) {
    val fragmentRef: MutableState<BaseComposeFragment?> = mutableStateOf(null)
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    val titleText: MutableState<String?> = mutableStateOf(title)
    val pages: SnapshotStateList<ScanDocument> = mutableStateListOf()
    /**
     * The page count is read through a lambda, so the pager follows pages as they are added or
     * removed.
     */
    val pagerState: PagerController = PagerController(initialPage, { pages.size }, 2)
    val modeState: MutableState<FilterOption> = mutableStateOf(FilterOption(2))

    fun mode(): Int {
        return this.modeState.value.mode
    }

    fun currentPage(): ScanDocument? {
        // getOrNull returns null for an empty list or a pager position past the end, instead of
        // throwing.
        return this.pages.getOrNull(this.pagerState.pagerState.currentPage)
    }

    fun onKeyEvent(keyCode: Int) {
        val fragmentState = this.fragmentRef
        val scanViewModel = this.viewModel
        // Retakes the current page: the camera opens and its shot replaces the page's image. A
        // missing document, page, uri or fragment skips it silently.
        if (keyCode == 130) {
            if (scanViewModel != null) {
                val document = scanViewModel.document
                if (document != null) {
                    val page = currentPage()
                    if (page != null) {
                        val uri = page.originUri
                        if (uri != null) {
                            val baseComposeFragment = fragmentState.value
                            if (baseComposeFragment != null) {
                                baseComposeFragment.lifecycleScope.launch { ScanUriLoader(document, this@PageEditorState, uri)() }
                            }
                        }
                    }
                }
            }
            return
        }
        val pages = this.pages
        if (keyCode == 70) {
            // pushHistory runs on every page before any crop is set. Only pages still UNSET get
            // AUTO; pages that already have a crop keep it.
            for (page in pages) {
                page.pushHistory()
                if (page.scanState.crop == CropAction.UNSET) {
                    page.scanState.crop = CropAction.AUTO
                }
            }
            this.modeState.value = FilterOption(1)
            return
        }
        if (keyCode == 80) {
            // With no pages the export is skipped; a null title is exported as an empty name.
            if (pages.isEmpty()) {
                return
            }
            val baseComposeFragment2 = fragmentState.value
            if (baseComposeFragment2 != null) {
                baseComposeFragment2.lifecycleScope.launch { ExcelExportAction(baseComposeFragment2, this@PageEditorState, titleText.value ?: "").invoke() }
            }
            return
        }
        val scopeState = this.recomposeScope
        if (keyCode == 100) {
            val currentPage = currentPage()
            currentPage?.scanState?.crop = CropAction.FULL
            val recomposeScope = scopeState.value
            // After the crop is set, the stored recompose scope is invalidated so the page is
            // redrawn; with a null scope that step is skipped.
            if (recomposeScope != null) {
                recomposeScope.invalidate()
            }
            return
        }
        if (keyCode == 110) {
            val currentPage2 = currentPage()
            currentPage2?.scanState?.crop = CropAction.AUTO
            val recomposeScope2 = scopeState.value
            if (recomposeScope2 != null) {
                recomposeScope2.invalidate()
            }
            return
        }
        if (keyCode == 120) {
            val currentPage3 = currentPage()
            if (currentPage3 != null) {
                val transform = currentPage3.scanState
                if (transform != null) {
                    // Rotation grows by 90 with no wrap, so 270 becomes 360 and then 450, and the
                    // pager receives the running total.
                    transform.rotate = transform.rotate + 90.0f
                    this.pagerState.applyOffset(transform.rotate)
                }
            }
            return
        }
        if (keyCode != 20) {
            return
        }
        // The delete prompt needs a current page, a view model and a fragment; if any is missing,
        // no prompt is shown.
        val currentPage4 = currentPage() ?: return
        if (scanViewModel == null) {
            return
        }
        val fragment: Fragment? = fragmentState.value
        if (fragment != null) {
            // requireContext throws if the fragment is not attached to a context.
            val requireContext = fragment.requireContext()
            val dialog = BottomSheetAlertDialog(requireContext)
            dialog.setTitle(m_2.s(R.string.delete))
            dialog.setMessage(m_2.s(R.string.alert_ensure_delete_page))
            // The view model and page are handed to the positive button's listener; this method
            // itself removes nothing.
            dialog.setPositiveButton(null, DeletePageClickListener(scanViewModel, currentPage4, 0))
            dialog.show()
        }
    }
}
