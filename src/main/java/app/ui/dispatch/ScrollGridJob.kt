/*
 * Coroutine body that reports the shown and target ranges to onRangeChanged, building each from
 * rangeStart and rangeEnd of its raw value. It then scrolls the grid back to the index and offset
 * it already shows.
 */
package app.ui.dispatch

import kotlinx.coroutines.CoroutineScope

class ScrollGridJob(
    val stateFactory: StateFactory, val shownRange: Any?, val targetRange: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val stateFactory = this.stateFactory
        stateFactory.onRangeChanged.invoke(
            ItemRange(stateFactory.rangeStart(shownRange), stateFactory.rangeEnd(shownRange)),
            ItemRange(stateFactory.rangeStart(targetRange), stateFactory.rangeEnd(targetRange))
        )
        // stateFactory must also be an ActionMenuUpdater, or this cast throws.
        val lazyGridState = (stateFactory as ActionMenuUpdater).gridState
        val firstVisibleItemIndex = lazyGridState.firstVisibleItemIndex
        val firstVisibleItemScrollOffset = lazyGridState.firstVisibleItemScrollOffset
        lazyGridState.scrollToItem(firstVisibleItemIndex, firstVisibleItemScrollOffset)
    }
}
