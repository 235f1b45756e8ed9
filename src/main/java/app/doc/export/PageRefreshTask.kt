package app.doc.export

import app.export.Outcome
import app.update.OcrServiceLocator
import app.helper.scan.ScanDocument
import app.data.dao.DocPage
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.util.CoroutineUtils
import app.util5.CommonUtils

class PageRefreshTask(
    private val pageState: ScanDocument,
    private val fragment: DocPageFragment,
    private val config: DocPage
) {
    suspend fun run() {
        val pp = pageState
        val newPageList = CoroutineUtils.listOf(pp)
        val mark = (fragment.state).pager.currentPage
        val newFg = AppHelper.newMarkFragment(newPageList, mark)

        val target = newFg
        val sss = CommonUtils.getDefault()
        val r = sss.awaitShowFragment(target, 3)
        // The composition is redrawn only when the mark screen handed back a result (Done), not
        // when it closed without one.
        if (r != Outcome.NONE) {
            // Failures here are swallowed.
            runCatching {
                fragment.state.recomposeScope.value?.invalidate()
            }
            OcrServiceLocator.INSTANCE.cache.refreshFolder(config.fileId)
        }
    }
}
