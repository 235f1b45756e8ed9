/*
 * Moves the viewer state's pager straight to the given page, without animation.
 */
package app.doc.export

suspend fun scrollToPageEffect(
    state: DocPageState,
    pageIndex: Int
) {
    state.pagerState.scrollToPage(pageIndex)
}
