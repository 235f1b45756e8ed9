package app.ui.scan

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.helper.scan.ScanDocument
import app.ui.BaseComposeFragment
import app.ui.scan2.Action
import app.ui.scan2.ScanState
import app.crop.model.FilterOptionNone

class ImgProcFragment2 : BaseComposeFragment() {
    // Guards against handling back again while the pages are being reverted
    private var busy = false

    private val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: ScanState

    override fun handleBack() {
        val toolbarMode = state.toolbarMode
        // In toolbar mode 1, back cancels the pending edit and stays on this screen instead of
        // leaving it.
        if (toolbarMode == 1) {
            // With no current page nothing is reverted, but back still returns without leaving.
            state.currentPageItem?.let {
                if (state.toolbarMode == 1) {
                    state.pages.forEach { page -> page.undo() }
                    state.toolbarState.value = FilterOptionNone(2)
                    // Restores the pager to the rotation saved in the current page's scan state.
                    state.pagerHolder.setRotation(it.scanState.rotate)
                }
            }
            return
        }
        if (busy) return
        busy = true
        // Only pages that report changes are undone before leaving.
        viewModel.pages.forEach { page ->
            if (page.hasChanges()) page.undo()
        }
        val actionType = viewModel.document?.let { Action(it.first) }
        // Action value 1 also clears the view model before the screen closes.
        if (actionType != null && actionType.value == 1) {
            viewModel.reset()
        }
        busy = false
        super.handleBack()
    }

    @Composable
    override fun ComposeContent() {
        ImgProcScreen(state = state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting page index comes from argument "i", defaulting to 0.
        val index = getIntArgument(0, "i")
        // requireNotNull throws IllegalArgumentException if no document is set.
        state = ScanState(
            viewModel = viewModel,
            documentType = requireNotNull(viewModel.document).second,
            initialPageIndex = index,
            documentName = viewModel.documentName.value ?: ""
        )
        viewModel.documentName.observe(this, ::setStateName)
        viewModel.pagesLive.observe(this, ::setStatePages)
    }

    private fun setStateName(name: String?) {
        state.name.value = name
    }

    private fun setStatePages(documents: List<ScanDocument>) {
        state.pages = documents
    }
}
