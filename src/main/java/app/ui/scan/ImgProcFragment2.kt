/*
 * Hosts the page editor screen for a scanned document, building a PageEditorState from the
 * activity-wide ScanViewModel and keeping its title and pages in step with the view model's live
 * data. Back press in toolbar mode 1 reverts the editor's pages and stays on screen. In other
 * modes it undoes changed pages, resets the view model when the document's action value is 1, then
 * leaves.
 */
package app.ui.scan

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment
import app.ui.scan2.Action
import app.ui.scan2.ImgProcScreen
import app.ui.scan2.PageEditorState
import app.crop.model.FilterOptionNone

class ImgProcFragment2 : BaseComposeFragment() {
    // Guards against handling back again while the pages are being reverted
    private var busy = false

    private val viewModel by activityViewModels<ScanViewModel>()
    /**
     * Set in onCreate; handleBackPress and ComposeContent both assume it is already assigned.
     */
    lateinit var state: PageEditorState

    override fun handleBackPress() {
        val toolbarMode = state.mode()
        // Mode 1 returns without calling super, so back only leaves that mode and the fragment
        // stays shown.
        if (toolbarMode == 1) {
            state.currentPage()?.let {
                // With no current page nothing is reverted, but back is still consumed.
                if (state.mode() == 1) {
                    state.pages.forEach { page -> page.undo() }
                    // Setting FilterOptionNone(2) leaves mode 1, so the next back press takes the
                    // leaving path.
                    state.modeState.value = FilterOptionNone(2)
                    // Restores the pager offset from the current page's stored rotate value.
                    state.pagerState.setCurrentOffset(it.scanState.rotate)
                }
            }
            return
        }
        if (busy) return
        busy = true
        viewModel.pages.forEach { page ->
            if (page.hasChanges()) page.undo()
        }
        // With no document this is null and reset is skipped.
        val actionType = viewModel.document?.let { Action(it.first) }
        if (actionType != null && actionType.value == 1) {
            viewModel.reset()
        }
        busy = false
        super.handleBackPress()
    }

    @Composable
    override fun ComposeContent() {
        ImgProcScreen(state = state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Argument "i", defaulting to 0, is the page the editor opens on.
        val index = intArgument(0, "i")
        // Throws before state is built if no document is loaded.
        requireNotNull(viewModel.document)
        state = PageEditorState(
            viewModel = viewModel,
            initialPage = index,
            title = viewModel.documentName.value ?: ""
        )
        // Both observers follow the fragment's lifecycle and update fields of the existing state
        // instead of rebuilding it.
        viewModel.documentName.observe(this, ::setStateName)
        viewModel.pagesLive.observe(this, ::setStatePages)
    }

    private fun setStateName(name: String?) {
        state.titleText.value = name
    }

    private fun setStatePages(documents: List<ScanDocument>) {
        state.pages.apply {
            // Clearing and refilling replaces the contents in place, so holders of state.pages
            // keep the same list.
            clear()
            addAll(documents)
        }
    }
}
