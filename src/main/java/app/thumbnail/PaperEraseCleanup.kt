/*
 * A coroutine body that reads the fragment's eventChannel until the channel closes. For each true
 * event it collects the pages whose files no longer exist, then passes them to
 * AppHelper.showHoldDialog, which also runs when the list is empty.
 */
package app.thumbnail

import app.ui.scan.paper.PaperEraseFragment
import app.helper.scan.ScanDocument
import kotlinx.coroutines.CoroutineScope
import app.ui.helper.AppHelper

class PaperEraseCleanup(private val fragment: PaperEraseFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        for (erase in fragment.eventChannel) {
            if (erase) {
                val damagedPages = ArrayList<ScanDocument>()
                for (page in fragment.viewModel.pages) {
                    if (!page.file.exists()) {
                        damagedPages.add(page)
                    }
                }
                val result = AppHelper.showHoldDialog(fragment.requireActivity(), damagedPages)
                if (result.isSuccess) {
                    // A successful dialog result increments scanType on the current page; if there
                    // is no current page or no scanState, nothing changes.
                    fragment.state.currentPage?.scanState?.let { it.scanType++ }
                }
            }
        }
    }
}
