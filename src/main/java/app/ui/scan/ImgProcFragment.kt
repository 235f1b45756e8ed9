/*
 * Hosts the page-processing Compose screen for the document already loaded in the shared scan view
 * model. onCreate requires that document, builds the editor state at the page given by "i", and
 * observes the document name and page list. A back press in mode 1 undoes all pages, switches the
 * mode to FilterOption(2) and returns the pager to the page that was showing. In any other mode it
 * undoes changed pages and leaves the screen.
 */
package app.ui.scan

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.ui.BaseComposeFragment
import androidx.lifecycle.lifecycleScope
import app.crop.model.FilterOption
import app.ui.scan2.ImgProcResultHandler
import app.ui.scan2.ImgProcScreen
import app.ui.scan2.PageEditorState as ImgProcState
import kotlinx.coroutines.launch

class ImgProcFragment : BaseComposeFragment() {
    val viewModel by activityViewModels<ScanViewModel>()
    lateinit var state: ImgProcState

    override fun handleBackPress() {
        when (state.mode()) {
            1 -> {
                state.currentPage()?.let { page ->
                    if (state.mode() == 1) {
                        state.pages.forEach { it.undo() }
                        state.modeState.value = FilterOption(2)
                        lifecycleScope.launch { state.pagerState.pagerState.scrollToPage(state.pages.indexOf(page)) }
                    }
                }
            }

            else -> {
                // The flag is set for the whole exit block, so a back press re-entering during the
                // undo or reset returns at once.
                if (resumed) {
                    return
                } else {
                    resumed = true
                    viewModel.pages.forEach {
                        if (it.hasChanges()) {
                            it.undo()
                        }
                    }
                    // Only a document whose first value is 1 has the shared view model reset on
                    // exit.
                    if (viewModel.document?.first == 1) {
                        viewModel.reset()
                    }
                    resumed = false
                    super.handleBackPress()
                }
            }
        }
    }

    private var resumed = false

    @Composable
    override fun ComposeContent() {
        ImgProcScreen(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val index = intArgument(DEFAULT_INDEX, "i")
        // Throws IllegalArgumentException if no document is loaded, before any state is built.
        requireNotNull(viewModel.document)
        state = ImgProcState(
            initialPage = index,
            viewModel = viewModel,
            title = viewModel.documentName.value.orEmpty()
        )

        viewModel.documentName.observe(this, ImgProcResultHandler(this, 0))
        viewModel.pagesLive.observe(this, ImgProcResultHandler(this, 1))
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** The page-processing screen opening at page [index] of the scan's pages. */
        @JvmStatic
        fun newInstance(index: Int): ImgProcFragment = ImgProcFragment().apply {
            arguments = Bundle().apply { putInt("i", index) }
        }
    }
}
