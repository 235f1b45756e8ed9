package app.compose

import androidx.compose.runtime.mutableStateOf

/**
 * A pager state over a page-count function; the count is read anew on each layout, so a
 * function over a growing list pages through the new items.
 */
class PagerState(
    initialPage: Int = 0,
    initialPageOffsetFraction: Float = 0f,
    pageCount: () -> Int,
) : androidx.compose.foundation.pager.PagerState(initialPage, initialPageOffsetFraction) {
    var pageCountState = mutableStateOf(pageCount)

    override val pageCount: Int
        get() = pageCountState.value.invoke()
}
