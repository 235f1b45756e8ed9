package app.thumbnail

import androidx.compose.animation.core.spring
import app.crop.PagerController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ScrollToPreviousPage(private val label: PagerController, continuation: Continuation<Unit>) : SuspendLambda(2, continuation) {
    override suspend fun invokeSuspend(result: Any?): Any? {
        // Goes one page back from the current page and lands with zero offset.
        val targetPage = label.pagerState.currentPage - 1
        // A stiffness of 400 is the medium-low spring, which gives a soft settle.
        label.pagerState.animateScrollToPage(targetPage, pageOffsetFraction = 0.0f, animationSpec = spring(stiffness = 400.0f))
        return Unit
    }
}
