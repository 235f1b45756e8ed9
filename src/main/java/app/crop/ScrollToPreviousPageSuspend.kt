/*
 * Animates the pager one page back from its current page with a stiffness-400 spring. On the first
 * page the target index becomes -1.
 */
package app.crop

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class ScrollToPreviousPageSuspend(private val pagerState: PagerController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prev = pagerState.pagerState.currentPage - 1
        pagerState.pagerState.animateScrollToPage(prev, 0f, spring<Float>(stiffness = 400f))
    }
}
