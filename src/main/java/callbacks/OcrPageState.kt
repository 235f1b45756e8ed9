package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import collectionutil.CollectionUtils2
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import kotlinx.coroutines.launch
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
    /**
     * Actions that need a context or a coroutine scope do nothing while this is null.
     */
    val fragment: MutableState<BaseComposeFragment?> = mutableStateOf(null)
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    val title: MutableState<OcrLang> = mutableStateOf(OcrLang(language))
    val pages: SnapshotStateList<ScanDocument> = mutableStateListOf()
    /**
     * The pager starts on page 0, and each page is drawn by OcrPageImage from this state.
     */
    val pager: PagerController = PagerController(0, { pageScope ->
        OcrPageImage(page = pageScope.page, state = this)
    }, 3)

    val modeState: MutableState<FilterOptionNone> = mutableStateOf(FilterOptionNone(mode = mode))

    fun getMode(): Int {
        return modeState.value.mode
    }

    /**
     * Returns null when the pager index falls outside pages, for example after the last page is
     * removed.
     */
    fun getCurrentPage(): ScanDocument? {
        val index = pager.pagerState.currentPage
        return CollectionUtils2.getOrNull(index, pages)
    }

    /**
     * Action ids are matched by value, and an unknown id does nothing.
     */
    fun onMenuAction(index: Int) {
        if (index == 130) {
            val viewModel = viewModel ?: return
            val fragment = fragment.value
            fragment?.lifecycleScope?.launch(block = PageCropContinuation(this, null))
            return
        }
        // Saves history for every page, marks any unset crop as cropped, then switches to mode 1.
        if (index == 70) {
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
        // The page is deleted only after the sheet is confirmed, through OcrPageCallback with kind
        // 1.
        if (index == 20) {
            val viewModel = viewModel ?: return
            val fragment = fragment.value
            if (fragment != null) {
                val context = fragment.requireContext()
                val sheet = BottomSheetAlertDialog(context)
                sheet.setTitle(kotlin.jvm.internal.m_2.s(R.string.delete))
                sheet.setOkButtonText(kotlin.jvm.internal.m_2.s(R.string.alert_ensure_delete_page))
                sheet.setMessage(null, OcrPageCallback(kind = 1, target = this))
                sheet.show()
            }
            return
        }
        if (index == 100) {
            val page = getCurrentPage()
            page?.scanState?.setCrop(CropAction.CROPPED)
            // Redraws the recorded scope so the crop change shows.
            recomposeScope.value?.invalidate()
            return
        }
        if (index == 110) {
            val page = getCurrentPage()
            page?.scanState?.setCrop(CropAction.UNCROPPED)
            recomposeScope.value?.invalidate()
            return
        }
        if (index == 120 || index == 122) {
            val page = getCurrentPage()
            val state = page?.scanState ?: return
            // Adds 90 degrees with no wrap, so 270 becomes 360, not 0.
            state.rotate = state.rotate + 90f
            pager.applyOffset(state.rotate)
        }
    }
}
