package app.doc.export

import app.export.Outcome
import app.helper.scan.ScanDocument
import app.data.dao.DocPage
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.update.OcrServiceLocator
import app.util.CoroutineUtils
import app.util5.CommonUtils

class PageRefreshTask(
    private val pageState: ScanDocument,
    private val fragment: DocPageFragment,
    private val config: DocPage
) {
    suspend fun run() {
        val pp = pageState
        val newPageList = CoroutineUtils.collectPages(pp)
        val mark = (fragment.state).pager.currentPage
        val newFg = AppHelper.newMarkFragment(newPageList, mark)

        val target = newFg
        val sss = CommonUtils.getDefault()
        val r = sss.awaitShowFragment(target, 3)
        // The composition is redrawn and this file's OCR cache is dropped only when the outcome is
        // not UNCHANGED.
        if (r != Outcome.UNCHANGED) {
            // Failures here are swallowed, so the cache clear below still runs.
            runCatching {
                fragment.state.recomposeScope.value?.invalidate()
            }
            OcrServiceLocator.clearCache(config.fileId)
        }
    }
}
