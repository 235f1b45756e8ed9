package app.ui.doc2

import app.ui.doc.mark.MarkFragment
import app.util5.CommonUtils

suspend fun recomposeMarkedPagesCoroutine(
    owner: DocActionHandler,
    pageProperties: List<PageProperty2>,
) {
    val contentOffset = owner.listState.firstVisibleItemIndex
    val markPageFragment = MarkFragment.newMarkFragment(pageProperties, contentOffset)
    CommonUtils.getDefault().navigate(markPageFragment, 3)
    // After navigating, the page items are invalidated. This is skipped while the value is null.
    owner.pageItems.value?.invalidate()
}
