/*
 * Holds the page editing screen's shared state: the pages, the pager and list positions, a mode
 * value, the filter thumbnails and the selected one. The fragment, recompose scope and coroutine
 * scope start null, and each action that needs one skips that work while it is null.
 * onBottomMenuClick dispatches on an action code, and the crop and filter actions push page
 * history only when leaving mode 0.
 */
package app.ui.cert

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.who
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import com.norvetor.scanner.R
import app.util5.CommonUtils
import app.ui.scan2.DeletePageClickListener
import app.crop.model.CropAction
import app.dialog.BottomSheetAlertDialog
import app.helper.scan.ScanDocument
import app.image3.Thumbnail
import app.crop.model.ImgFilter
import app.ui.scan2.ImgProcActionMode
import kotlinx.coroutines.CoroutineScope
import app.export.FragmentTransitionManager
import app.crop.PagerController
import app.kotlin.PushUtils
import app.cache.UserSettings
import app.util3.BaseBuilder
import kotlinx.coroutines.launch

class CertProcState(val certType: Int, val filterType: Int, val viewModel: ScanViewModel?, title: String) {
    val fragment = mutableStateOf<BaseComposeFragment?>(null)
    val recomposeScopeState = mutableStateOf<RecomposeScope?>(null)
    val coroutineScope = mutableStateOf<CoroutineScope?>(null)
    val title = mutableStateOf<String?>(title)
    val pages = mutableStateListOf<ScanDocument>()
    val listState = LazyListState()
    /**
     * The page count is passed as a lambda over pages rather than a fixed number, so it reads the
     * current list size.
     */
    val pager = PagerController(0, { pages.size }, 3)
    /**
     * Mode 0 is the start; scrollToPage sets 1 for cropping and action 80 sets 2 for filtering.
     */
    val modeState = mutableStateOf(ImgProcActionMode(0))
    /**
     * Each thumbnail's size holds its filter type, ordered 0, 6, then 1 to 5, so lookups match on
     * size rather than list index.
     */
    val filters: List<Thumbnail> = listOf(
        Thumbnail(0, PushUtils.getDrawableCompat(R.drawable.img_idc1).toBitmap()),
        Thumbnail(6, PushUtils.getDrawableCompat(R.drawable.img_idc2).toBitmap()),
        Thumbnail(1, PushUtils.getDrawableCompat(R.drawable.img_idc3).toBitmap()),
        Thumbnail(2, PushUtils.getDrawableCompat(R.drawable.img_idc4).toBitmap()),
        Thumbnail(3, PushUtils.getDrawableCompat(R.drawable.img_idc5).toBitmap()),
        Thumbnail(4, PushUtils.getDrawableCompat(R.drawable.img_idc6).toBitmap()),
        Thumbnail(5, PushUtils.getDrawableCompat(R.drawable.img_idc7).toBitmap())
    )
    val selectedFilter: MutableState<Thumbnail?>

    init {
        // Preselect the thumbnail that matches the requested filter type, if any
        var firstOrNull: Thumbnail? = null
        for (thumbnail in filters) {
            if (thumbnail.size == filterType) {
                firstOrNull = thumbnail
                break
            }
        }
        // E.g. filterType 6 selects the second thumbnail; a type that no thumbnail has leaves the
        // selection null.
        selectedFilter = mutableStateOf(firstOrNull)
    }

    fun getMode(): Int {
        return modeState.value.value
    }

    /**
     * getOrNull yields null rather than throwing when pages is empty or the pager index is past
     * its end.
     */
    fun getCurrentPage(): ScanDocument? {
        return pages.getOrNull(pager.pagerState.currentPage)
    }

    fun getRecomposeScope(): RecomposeScope? {
        return recomposeScopeState.value
    }

    /**
     * False only for certType 3 or 7 with a page count other than one; e.g. certType 3 with 2
     * pages gives false.
     */
    fun isSinglePageMode(): Boolean {
        return ((this.certType == 3 || this.certType == 7) == false || pages.size == 1)
    }

    /**
     * Codes other than 20, 130, 70, 80, 110, 100 and 120 do nothing.
     */
    fun onBottomMenuClick(action: Int) {
        if (action == 20) {
            // Without a view model, a fragment or a current page, no dialog is shown.
            if (viewModel == null) {
                return
            }
            val baseComposeFragment: Fragment? = fragment.value
            if (baseComposeFragment == null) {
                return
            }
            val context = baseComposeFragment.requireContext()
            val bottomSheetAlertDialog = BottomSheetAlertDialog(context)
            bottomSheetAlertDialog.setTitle(l1.m_2.s(R.string.delete))
            bottomSheetAlertDialog.setMessage(l1.m_2.s(R.string.alert_ensure_delete_page))
            // The page shown when the dialog opened is the one deleted.
            val page = getCurrentPage() ?: return
            bottomSheetAlertDialog.setPositiveButton(null, DeletePageClickListener(viewModel, page, 0))
            bottomSheetAlertDialog.show()
        } else if (action == 130) {
            // The view model is reset before the fragment check, so it is reset even when the
            // screen stays open.
            viewModel?.reset()
            val baseComposeFragment2 = fragment.value
            if (baseComposeFragment2 == null) {
                return
            }
            val cls = CommonUtils.getByName(baseComposeFragment2.who)
            if (cls == null) {
                return
            }
            FragmentTransitionManager.closeFragment(cls, baseComposeFragment2)
        } else if (action == 70) {
            // Crop starts at page 0 in single page mode, otherwise at the list state's first
            // visible item index.
            val isSinglePageMode = isSinglePageMode()
            var intValue = 0
            if (!isSinglePageMode) {
                intValue = BaseBuilder.firstVisibleItemIndex(listState)
            }
            scrollToPage(intValue)
        } else if (action == 80) {
            if (getMode() == 2) return
            for (scanDocument in pages) {
                if (getMode() == 0) {
                    // History is saved before the page's filter or scan type change, and only when
                    // leaving mode 0.
                    scanDocument.pushHistory()
                }
                val scanState = scanDocument.scanState
                if (scanState.filter == null) {
                    val selected = selectedFilter.value
                    scanState.filter = if (selected != null) {
                        ImgFilter(selected.size)
                    } else {
                        ImgFilter(UserSettings.defaultImageFilterType)
                    }
                }
                val filter = scanDocument.scanState.filter
                val selected2 = selectedFilter.value
                val imgFilter = if (selected2 != null) ImgFilter(selected2.size) else null
                // E.g. nothing selected and default type 3: the page gets ImgFilter(3), which is
                // not equal to null, so the selection moves to the thumbnail whose size matches
                // that filter's value.
                if (filter != imgFilter) {
                    // Follow the page's filter in the selection, or clear it when no thumbnail matches
                    var match: Thumbnail? = null
                    for (thumbnail in filters) {
                        if (thumbnail.size == scanDocument.scanState.filter?.value) {
                            match = thumbnail
                            break
                        }
                    }
                    selectedFilter.value = match
                }
                val h = scanDocument.scanState
                h.setScanType(h.getScanType() + 1)
            }
            val recomposeScope2 = getRecomposeScope()
            if (recomposeScope2 != null) {
                recomposeScope2.invalidate()
            }
            modeState.value = ImgProcActionMode(2)
        } else if (action == 110) {
            val currentPage = getCurrentPage()
            currentPage?.scanState?.crop = CropAction.AUTO
            val recomposeScope3 = getRecomposeScope()
            if (recomposeScope3 != null) {
                recomposeScope3.invalidate()
            }
        } else if (action == 100) {
            val currentPage2 = getCurrentPage()
            currentPage2?.scanState?.crop = CropAction.FULL
            val recomposeScope4 = getRecomposeScope()
            if (recomposeScope4 != null) {
                recomposeScope4.invalidate()
            }
        } else if (action == 120) {
            val currentPage3 = getCurrentPage()
            if (currentPage3 != null) {
                val h2 = currentPage3.scanState
                // Rotation accumulates without wrapping, e.g. 270 becomes 360; the pager gets the
                // total rather than the step, and no recomposition is requested.
                h2.rotate += 90.0f
                pager.applyOffset(h2.rotate)
            }
        }
    }

    /**
     * default is the page index to scroll to; when already in crop mode nothing happens, and
     * coming from filter mode no history is pushed.
     */
    fun scrollToPage(default: Int) {
        if (getMode() == 1) {
            return
        }
        for (scanDocument in pages) {
            if (getMode() == 0) {
                scanDocument.pushHistory()
            }
            // Only pages still at INITIAL get STANDARD; other crop values are kept.
            if (scanDocument.scanState.crop == CropAction.INITIAL) {
                scanDocument.scanState.crop = CropAction.STANDARD
            }
        }
        modeState.value = ImgProcActionMode(1)
        val scope = coroutineScope.value
        // Without a coroutine scope the mode still switches but no scroll is started.
        if (scope != null) {
            scope.launch { scrollToPageCoroutine(this@CertProcState, default) }
        }
    }
}
