/*
 * Keeps the crop screen's pages as a snapshot state list, a pager over them, a fragment slot and a
 * recompose scope. It applies bottom-menu rotate and crop-mode actions to the page the pager
 * shows.
 */
package app.crop

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import app.ui.BaseComposeFragment
import app.ui.scan.ScanViewModel
import app.compose2.BottomMenuId
import app.helper.scan.ScanDocument
import app.crop.model.CropAction
import app.crop.model.FilterOption
import java.util.ArrayList

class CropState(
    val viewModel: ScanViewModel,
    val title: String,
    pages: ArrayList<ScanDocument>,
    startPage: Int,
    enabled: Boolean,
) {
    val fragmentState = mutableStateOf<BaseComposeFragment?>(null)
    val recomposeScope = mutableStateOf<RecomposeScope?>(null)
    val enabled = enabled
    val pages = pages.toMutableStateList()
    /**
     * The count lambda reads the live list, so adding or removing pages changes the pager's count.
     */
    val pager = PagerController(startPage, { this.pages.size }, 2)
    val transform = mutableStateOf(FilterOption(1))
    /**
     * Null when the pager index is past the end, so every menu action does nothing on an empty
     * list.
     */
    val currentPage: ScanDocument?
        get() = pages.getOrNull(pager.pagerState.currentPage)

    fun onBottomMenuClick(menuId: BottomMenuId) {
        when (menuId.value) {
            // Rotate the current page by another 90 degrees
            120, 122 -> {
                currentPage?.scanState?.let { pageInfo ->
                    pageInfo.rotate += 90.0f
                    pager.applyOffset(pageInfo.rotate)
                }
            }
            // Crop-mode changes invalidate the stored scope so readers of scanState.crop redraw;
            // rotation instead updates the pager offset.
            100 -> {
                currentPage?.scanState?.crop = CropAction.FULL
                recomposeScope.value?.invalidate()
            }
            110 -> {
                currentPage?.scanState?.crop = CropAction.AUTO
                recomposeScope.value?.invalidate()
            }
        }
    }
}
