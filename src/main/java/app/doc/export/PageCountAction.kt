/*
 * A click handler selected by mode. Mode 0 asks the view model to confirm discarding changes. Any
 * other mode copies the edits into the current page's crop option and starts the page-count dialog
 * task.
 */
package app.doc.export

import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageCountFragment
import kotlinx.coroutines.launch

internal class PageCountAction(
    private val mode: Int,
    private val viewModel: DocPageState,
    private val fragment: DocPageCountFragment,
) : () -> Unit {
    override fun invoke() {
        val viewModel = viewModel
        val fragment = fragment
        when (mode) {
            0 -> viewModel.confirmDiscardChanges(fragment)
            else -> {
                // Stops without doing anything if the pager index is outside pages, for example
                // when the list is empty.
                val doc = viewModel.pages.getOrNull(viewModel.pagerState.currentPage) ?: return
                val state = doc.scanPage.scanState
                val cropOption = state.cropOption ?: return
                // toList copies the list, so later changes to editedPages do not reach
                // cropOption.pages.
                cropOption.pages = viewModel.editedPages.toList()
                cropOption.name = viewModel.nameText.value
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    PageCountDialogTask(fragment, doc, viewModel)
                }
            }
        }
    }
}
