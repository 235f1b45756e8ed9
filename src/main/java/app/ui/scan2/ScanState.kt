/*
 * Holds the Compose state of the scan page editor: title, page list, pager controller and toolbar
 * mode, plus a host fragment and a recompose scope that both start null. onMenuAction maps numeric
 * menu codes to edits. Most of them act on the page the pager currently shows. Codes that need
 * that page or the fragment do nothing while either is missing, and codes it does not know are
 * ignored.
 */
package app.ui.scan2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import app.compose2.DispatchLambda
import app.crop.model.CropAction
import app.crop.model.FilterOptionNone
import app.crop.PagerController
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.dialog.BottomSheetAlertDialog
import app.util8.CollectionUtils2
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

class ScanState(
    val viewModel: ScanViewModel,
    val position: Int,
    pageCount: Int,
    title: String
) {
    /**
     * While this is null, actions 130 and 20 return without doing anything.
     */
    val fragmentState: MutableState<BaseComposeFragment?> = mutableStateOf(null)
    /**
     * While this is null, actions 100 and 110 still set the crop, but nothing is invalidated.
     */
    val recomposeScope: MutableState<RecomposeScope?> = mutableStateOf(null)
    val title: MutableState<String> = mutableStateOf(title)
    val pages: SnapshotStateList<ScanDocument> = mutableStateListOf()
    val pagerHolder: PagerController = PagerController(pageCount, DispatchLambda(this, 14), 2)
    /**
     * Action 70 moves the toolbar from this starting mode 2 to mode 1.
     */
    val toolbarState: MutableState<FilterOptionNone> = mutableStateOf(FilterOptionNone(2))

    fun getToolbarMode(): Int {
        return toolbarState.value.mode
    }

    /**
     * Fetches the page at the pager's current index through getOrNullAt; each caller treats null
     * as having no page to act on.
     */
    fun getCurrentPageItem(): ScanDocument? {
        return CollectionUtils2.getOrNullAt(pagerHolder.pagerState.currentPage, pages)
    }

    fun onMenuAction(i: Int) {
        // Conversion needs the view model's document, a current page with an origin URI, and a
        // fragment. It launches in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        if (i == 130) {
            val document = viewModel.document ?: return
            val currentPageItem = this.getCurrentPageItem() ?: return
            val originUri = currentPageItem.originUri ?: return
            val baseComposeFragment = fragmentState.value ?: return
            baseComposeFragment.lifecycleScope.launch { ScanConvertCoroutine(document, this@ScanState, originUri).invoke() }
        } else if (i == 70) {
            // Every page gets pushHistory before any change; only pages with crop NONE switch to
            // AUTO, and the others keep the crop they have.
            val it = pages.iterator()
            while (it.hasNext()) {
                val scanDocument = it.next()
                scanDocument.pushHistory()
                if (scanDocument.scanState.crop == CropAction.NONE) {
                    scanDocument.scanState.crop = CropAction.AUTO
                }
            }
            toolbarState.value = FilterOptionNone(1)
        } else if (i == 100) {
            this.getCurrentPageItem()?.scanState?.crop = CropAction.FULL
            // The crop is changed on the page object, so the scope is invalidated by hand to
            // recompose with it.
            recomposeScope.value?.invalidate()
        } else if (i == 110) {
            this.getCurrentPageItem()?.scanState?.crop = CropAction.AUTO
            recomposeScope.value?.invalidate()
        } else if (i == 120) {
            val scanState = this.getCurrentPageItem()?.scanState
            if (scanState != null) {
                // Rotation adds up without wrapping: starting from 0, four taps give 90, 180, 270
                // and then 360, not 0, and the pager controller gets the same running value.
                val rotate = scanState.rotate + 90.0f
                scanState.rotate = rotate
                pagerHolder.applyOffset(rotate)
            }
        } else if (i == 20) {
            val currentPageItem = this.getCurrentPageItem() ?: return
            val baseComposeFragment = fragmentState.value ?: return
            val requireContext = baseComposeFragment.requireContext()
            val bottomSheetAlertDialog = BottomSheetAlertDialog(requireContext)
            bottomSheetAlertDialog.setTitle(requireContext.getString(R.string.delete))
            bottomSheetAlertDialog.setMessage(requireContext.getString(R.string.alert_ensure_delete_page))
            // Deletion happens only in the positive button's listener. It removes the page that
            // was current when the sheet opened, even if the pager has moved since then.
            bottomSheetAlertDialog.setPositiveButton(null, DeletePageClickListener(viewModel, currentPageItem, 1))
            bottomSheetAlertDialog.showSheet()
        }
    }
}
