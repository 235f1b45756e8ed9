/*
 * Jumps the pager to the given page immediately, with zero offset.
 */
package app.ui.cert

suspend fun scrollToPageCoroutine(stateHolder: CertProcState, index: Int) {
    stateHolder.pager.pagerState.scrollToPage(index, 0f)
}
