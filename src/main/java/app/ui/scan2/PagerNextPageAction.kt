/*
 * Spring-animates the pager to the page after the current one, with stiffness 400 and a zero page
 * offset.
 */
package app.ui.scan2

import androidx.compose.animation.core.spring
import app.crop.PagerController

class PagerNextPageAction(private val holder: PagerController) {
    suspend fun invoke() {
        holder.pagerState.animateScrollToPage(holder.pagerState.currentPage + 1, 0f, spring(stiffness = 400f))
    }
}
