/*
 * Animates the pager one page back from its current page, using a spring with stiffness 400.
 */
package app.ui.scan2

import androidx.compose.animation.core.spring
import app.crop.PagerController

class ScrollToPreviousPage(val pagerHolder: PagerController) :
    AppCoroutineScope<Unit>(0) {
    override suspend fun run() {
        val newPageIndex = (pagerHolder.pagerState.currentPage - 1)
        pagerHolder.pagerState.animateScrollToPage(
            page = newPageIndex,
            animationSpec = spring(stiffness = 400f)
        )
    }
}
