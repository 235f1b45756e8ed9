/*
 * Acts as a zero-argument factory; each call returns a new PagerState built from the stored start
 * page, offset fraction and page-count provider.
 */
package app.compose2

import app.compose.PagerState

class PagerStateFactory(
    private val initialPage: Int,
    private val pageOffset: Float,
    private val pageCountProvider: IndexedListSizeLambda,
) : () -> PagerState {
    override fun invoke(): PagerState =
        PagerState(
            currentPage = initialPage,
            currentPageOffsetFraction = pageOffset,
            pageCount = pageCountProvider,
        )
}
