/*
 * Opens the mark-page fragment for the pages, starting at the list's first visible item, and waits
 * for awaitShowFragment to return. It then calls invalidate() on the current pageItems value, if
 * there is one.
 */
package app.ui.doc2

import app.helper.scan.ScanDocument
import app.ui.helper.AppHelper
import app.util5.CommonUtils

suspend fun recomposeMarkedPagesCoroutine(
    owner: DocActionHandler,
    pageProperties: List<ScanDocument>,
) {
    val contentOffset = owner.listState.firstVisibleItemIndex
    val markPageFragment = AppHelper.newMarkFragment(pageProperties, contentOffset)
    CommonUtils.getDefault().awaitShowFragment(markPageFragment, 3)
    owner.pageItems.value?.invalidate()
}
