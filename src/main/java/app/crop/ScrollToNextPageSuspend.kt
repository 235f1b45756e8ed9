/*
 * Animates the pager one page forward from its current page, using a spring with stiffness 400 and
 * zero page offset.
 */
package app.crop

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class ScrollToNextPageSuspend(private val pagerState: PagerController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val next = pagerState.pagerState.currentPage + 1
        pagerState.pagerState.animateScrollToPage(next, 0f, spring<Float>(stiffness = 400f))
    }
}
