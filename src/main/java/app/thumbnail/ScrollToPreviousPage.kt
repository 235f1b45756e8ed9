/*
 * Coroutine body that animates the pager from its current page to the previous one. It uses a
 * spring with stiffness 400 and no page offset.
 */
package app.thumbnail

import androidx.compose.animation.core.spring
import app.crop.PagerController
import kotlinx.coroutines.CoroutineScope

class ScrollToPreviousPage(private val label: PagerController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val targetPage = label.pagerState.currentPage - 1
        label.pagerState.animateScrollToPage(targetPage, pageOffsetFraction = 0.0f, animationSpec = spring(stiffness = 400.0f))
    }
}
