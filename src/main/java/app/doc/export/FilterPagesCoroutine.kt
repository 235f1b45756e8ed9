package app.doc.export

import app.export.Outcome
import app.update.OcrServiceLocator
import app.ui.doc.page.DocPageFragment
import app.ui.helper.AppHelper
import app.util5.CommonUtils
import kotlinx.coroutines.CoroutineScope

class FilterPagesCoroutine(
    private val fragment: DocPageFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Taken once, so pages added or removed while the filter screen is open are not reflected.
        val pageItemList = fragment.state.snapshotItems()
        val scanItemList = pageItemList.map { it.scanPage }
        val selectedIndex = fragment.state.pager.currentPage
        val filterFragment = AppHelper.newFilterFragment(scanItemList, selectedIndex, true)
        // OK writes every page it was given; back undoes them.
        if (CommonUtils.getDefault().awaitShowFragment(filterFragment, 3) == Outcome.NONE) {
            return
        }
        // The viewer is redrawn and each page's version bumped, so the pages show as saved; the open
        // document screen reloads its pages from their files.
        fragment.state.recomposeScope.value?.invalidate()
        scanItemList.forEach { it.scanState.version = it.scanState.version + 1 }
        OcrServiceLocator.INSTANCE.cache.refreshFolder(fragment.getViewModel().currentId)
    }
}
