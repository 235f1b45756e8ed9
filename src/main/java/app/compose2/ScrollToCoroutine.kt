/*
 * Moves scrollHolder's scroll state to target, either animated with TabAnimationSpec or in one
 * jump; being suspending, it must run in a coroutine.
 */
package app.compose2

class ScrollToCoroutine(
    private val animated: Boolean,
    private val scrollHolder: TabScrollState,
    private val target: Int) {

    suspend operator fun invoke() {
        val state = scrollHolder.scrollState
        if (animated) {
            state.animateScrollTo(
                value = target,
                animationSpec = TabAnimationSpec
            )
        } else {
            state.scrollTo(target)
        }
    }
}
