/*
 * Returns the pager's current page on each call; every variant value reads the same
 * pagerState.currentPage.
 */
package app.doc.export

import app.compose.PagerState

class CurrentPageLambda(
    private val pagerState: PagerState,
    private val variant: Int,
) : () -> Int {
    override fun invoke(): Int {
        return when (variant) {
            0 -> pagerState.currentPage
            1 -> pagerState.currentPage
            else -> pagerState.currentPage
        }
    }
}
