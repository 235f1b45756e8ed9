package app.thumbnail

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import com.norvetor.scanner.R
import app.dialog.BottomSheetAlertDialog
import app.crop.model.CropAction
import app.crop.model.FilterOption as EraseMode
import androidx.compose.runtime.RecomposeScope
import app.sdk.SdkRegistry
import app.ui.scan2.DeletePageClickListener
import java.io.File
import l1.m_2
import kotlinx.coroutines.launch
import app.helper.scan.ScanDocument
import app.crop.PagerController

class PaperEraseState(
    page: Int,
    val viewModel: ScanViewModel?,
    val enabled: Boolean,
) {
    val _fragment = mutableStateOf<BaseComposeFragment?>(null)
    val _selection = mutableStateOf<TextRange?>(null)
    val _isDirty = mutableStateOf(false)
    val composeScope = mutableStateOf<RecomposeScope?>(null)
    /**
     * This starts as the initial flag. Menu action 70 overwrites it with the flag's value just
     * before forcing dirty to true.
     */
    var savedDirty: Boolean = _isDirty.value
    val pages = mutableStateListOf<ScanDocument>()
    val rotation = PagerController(page, { ToggleLambda(this, 1)() as Int }, 2)
    val eraseMode = mutableStateOf(EraseMode(0))

    fun currentEraseMode(): Int = eraseMode.value.mode

    /**
     * This is null when the pager index is past the end of pages, for example while the list is
     * still empty.
     */
    fun getCurrentPage(): ScanDocument? = pages.getOrNull(rotation.pagerState.currentPage)
    fun isDirty(): Boolean = _isDirty.value

    /** The raw-image flag, as the fragment's back press restores it. */
    val dirty get() = _isDirty

    /** The screen mode, as the fragment's back press sets it. */
    val filterOption get() = eraseMode

    /** The pages, as the pager counts them. */
    val selection: List<ScanDocument> get() = pages

    /** The first pages of the scan, erased. */
    suspend fun load() = refresh()

    /**
     * Takes the scan's pages and has the erase service (the SDK's FileOps.copyFile) write the
     * erased image of each page that has none yet into the page's crop file, which the pager
     * shows unless the raw image is asked for.
     */
    suspend fun refresh() {
        val scanPages = viewModel?.pages ?: return
        for (page in scanPages) {
            val source = page.originUri.path?.let { File(it) } ?: continue
            if (!page.cropFile.exists()) {
                SdkRegistry.getFileOps().copyFile(source, page.cropFile)
            }
        }
        pages.clear()
        pages.addAll(scanPages)
        eraseMode.value = EraseMode(2)
    }

    fun onMenuAction(menuId: Int) {
        when (menuId) {
            130 -> {
                if (viewModel == null) return
                val fragment = _fragment.value ?: return
                // The work runs in the fragment's lifecycleScope, so it is cancelled with that
                // lifecycle. Without an attached fragment, nothing happens.
                fragment.lifecycleScope.launch { pickImage() }
            }
            70 -> {
                // record history for every page and reset its crop before switching mode
                for (page in pages) {
                    page.pushHistory()
                    if (page.scanState.crop == CropAction.AUTO) {
                        page.scanState.setCrop(CropAction.MANUAL)
                    }
                }
                // This must be saved before the next line forces dirty. Otherwise the earlier
                // value is lost.
                savedDirty = _isDirty.value
                _isDirty.value = true
                eraseMode.value = EraseMode(1)
            }
            // the crop row's All and Auto: the current page's crop becomes the whole picture or the found edges
            100 -> getCurrentPage()?.scanState?.crop = CropAction.FULL
            110 -> getCurrentPage()?.scanState?.crop = CropAction.AUTO
            120 -> { // rotate
                // Dirty is set even when there is no current page or scan state to rotate.
                _isDirty.value = true
                val page = getCurrentPage()
                if (page != null) {
                    val scan = page.scanState
                    if (scan != null) {
                        // The angle accumulates without wrapping. Four taps give 360, not 0, and
                        // applyOffset receives that total.
                        scan.rotate += 90.0f
                        rotation.applyOffset(scan.rotate)
                    }
                }
            }
            160 -> {
                val page = getCurrentPage() ?: return
                val fragment = _fragment.value ?: return
                fragment.lifecycleScope.launch { fragment.showManualErase(page) }
            }
            20 -> { // delete page
                if (viewModel == null) return
                val page = getCurrentPage() ?: return
                val fragment = _fragment.value ?: return
                val context = fragment.requireContext()
                val builder = BottomSheetAlertDialog(context)
                builder.setTitle(m_2.s(R.string.delete))
                builder.setMessage(m_2.s(R.string.alert_ensure_delete_page))
                // The OK action captures the page that was current when the dialog opened, not the
                // page current at tap time.
                builder.setPositiveButton(null, DeletePageClickListener(viewModel, page, 0))
                builder.show()
            }
        }
    }
}
