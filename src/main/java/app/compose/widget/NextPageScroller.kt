/*
 * Suspending action that animates the pager one page forward from its current page.
 */
package app.compose.widget

class NextPageScroller(val state: PagerPages) {
    suspend operator fun invoke() {
        val index = state.pagerState.currentPage + 1
        state.pagerState.animateScrollToPage(index)
    }
}
