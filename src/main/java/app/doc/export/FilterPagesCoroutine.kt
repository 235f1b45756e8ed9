package app.doc.export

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
        CommonUtils.getDefault().awaitShowFragment(filterFragment, 3)
    }
}
