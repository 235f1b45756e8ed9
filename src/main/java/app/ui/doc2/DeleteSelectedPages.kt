package app.ui.doc2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Deletes the selected pages from their document; the screens reload from the file tree's change. */
internal fun deleteSelectedPages(state: DocActionState) {
    val fragment = state.fragmentRef.value ?: return
    val pages = state.selectedPages.map { it.docPage }.toTypedArray()
    fragment.lifecycleScope.launch {
        state.viewModel.docRepo.deletePages(pages)
    }
}
