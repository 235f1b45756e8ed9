/*
 * Holds the Compose state of an OCR page screen: the host fragment, a recompose scope, the title
 * language, the page list, a pager sized from that list and a filter mode. onMenuAction turns
 * bottom-bar item codes into edits on the current page or on every page. The pager's current page
 * picks which page single-page actions touch, and delete does nothing until fragment is set.
 */
package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import app.sdk.OcrLang
import app.crop.PagerController
import app.crop.model.CropAction
import app.crop.model.FilterOptionNone
import app.helper.scan.ScanDocument

/**
 * OCR 页面状态。
 */
class OcrPageState(
    val viewModel: ScanViewModel?,
    val index: Int,
    val selectable: Boolean,
    language: String,
    mode: Int,
) {
    val fragment: MutableState<BaseComposeFragment?> = mutableStateOf(null)
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    val title: MutableState<OcrLang> = mutableStateOf(OcrLang(language))
    val pages: SnapshotStateList<ScanDocument> = mutableStateListOf()
    /**
     * The pager starts on page 0 and has a page for each of [pages] (each drawn by OcrPageImage
     * from this state: parked in OcrPageState.2.kt).
     */
    val pager: PagerController = PagerController(0, { pages.size }, 3)

    /**
     * Starts at the constructor's mode; item 70 switches it to 1, the mode that OcrPageCallback
     * with kind 0 tests for.
     */
    val modeState: MutableState<FilterOptionNone> = mutableStateOf(FilterOptionNone(mode = mode))

    fun getMode(): Int {
        return modeState.value.mode
    }

    /**
     * Returns null when the list is empty or the pager index lies past its end, which turns each
     * single-page action into a no-op.
     */
    fun getCurrentPage(): ScanDocument? {
        val index = pager.pagerState.currentPage
        return pages.getOrNull(index)
    }

    fun onMenuAction(index: Int) {
        if (index == 130) {
            val viewModel = viewModel ?: return
            val fragment = fragment.value
            // (recapture: parked in OcrPageState.2.kt until PageCropContinuation is written)
            return
        }
        if (index == 70) {
            // Each page gets a history entry before any change, and only pages still UNSET move to
            // CROPPED; pages already cropped keep their crop.
            pages.forEach { page ->
                page.pushHistory()
                val state = page.scanState
                if (state.crop == CropAction.UNSET) {
                    state.setCrop(CropAction.CROPPED)
                }
            }
            modeState.value = FilterOptionNone(mode = 1)
            return
        }
        if (index == 20) {
            val viewModel = viewModel ?: return
            val fragment = fragment.value
            if (fragment != null) {
                val context = fragment.requireContext()
                val sheet = BottomSheetAlertDialog(context)
                sheet.setTitle(l1.m_2.s(R.string.delete))
                sheet.setMessage(l1.m_2.s(R.string.alert_ensure_delete_page))
                @Suppress("UNCHECKED_CAST")
                sheet.setPositiveButton(null, OcrPageCallback(kind = 1, target = this) as (app.widget.dialog.BottomSheet) -> Unit)
                sheet.show()
            }
            return
        }
        // 100 is the All item and 110 the Auto item of the bottom bar, which lights each while the
        // page's crop is ALL or AUTO.
        if (index == 100) {
            val page = getCurrentPage()
            page?.scanState?.setCrop(CropAction.ALL)
            // Invalidating the stored scope reruns its composition so the new crop is drawn; with
            // no scope set, the crop still changes.
            recomposeScope.value?.invalidate()
            return
        }
        if (index == 110) {
            val page = getCurrentPage()
            page?.scanState?.setCrop(CropAction.AUTO)
            recomposeScope.value?.invalidate()
            return
        }
        if (index == 120 || index == 122) {
            val page = getCurrentPage()
            val state = page?.scanState ?: return
            // Each tap adds 90 with no wrap, giving 0, 90, 180, 270, then 360, and the pager gets
            // the running total.
            state.rotate = state.rotate + 90f
            pager.applyOffset(state.rotate)
        }
    }
}
