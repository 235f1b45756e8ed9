package app.crop

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import app.crop.model.CropAction
import app.crop.model.FilterOption
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment

/**
 * Holds the list of document pages the user is currently editing on the
 * crop/filter screen, the pager controller and the filter state.
 */
class PageStateHolder(pages: ArrayList<ScanDocument>, initialIndex: Int, val isMultiPage: Boolean) {
    val pages: SnapshotStateList<ScanDocument> = pages.toMutableStateList()
    /**
     * Uses this.pages, the live state list, not the constructor list, so the pager count follows
     * added or removed pages.
     */
    val controller: PagerController = PagerController(initialIndex, { this.pages.size }, 2)
    var transformState: FilterOption by mutableStateOf(FilterOption(1))

    /** The crop screen's fragment, set when the screen composes; its OK icon closes it. */
    val loadingState = mutableStateOf<BaseComposeFragment?>(null)
    val recomposeScope = mutableStateOf<RecomposeScope?>(null)

    /**
     * Null when the pager index is past the end of the list, e.g. after the last page is removed.
     */
    fun currentPage(): ScanDocument? = pages.getOrNull(controller.pagerState.currentPage)

    /**
     * Applies an action to the current page:
     * - 120 → rotate 90°, apply immediately
     * - 100 → set crop op to [CropAction.Original]
     * - 110 → set crop op to [CropAction.AutoCrop]
     */
    fun onKeyEvent(key: Int) {
        fun applyRotate() {
            val info = currentPage()?.scanState ?: return
            // Accumulates without wrapping: 90, 180, 270, 360 and so on. Readers reduce it with %
            // 180.
            info.rotate += 90f
            controller.applyOffset(info.rotate)
        }

        fun applyAutoCrop() {
            currentPage()?.scanState?.setCrop(CropAction.AutoCrop)
            // The new crop is shown only through this explicit invalidation. Nothing redraws if no
            // scope is registered.
            recomposeScope.value?.invalidate()
        }

        fun applyOriginal() {
            currentPage()?.scanState?.setCrop(CropAction.Original)
            recomposeScope.value?.invalidate()
        }

        // Each action affects only the current page. With no current page, the key does nothing.
        when (key) {
            120 -> applyRotate()
            110 -> applyAutoCrop()
            100 -> applyOriginal()
            // All other keys are ignored silently.
        }
    }
}
