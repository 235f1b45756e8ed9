/*
 * Coroutine body that hands the shown range and targetRange to the factory's responseFlow, which
 * must be a ResponseFlow or the cast throws.
 */
package app.ui.dispatch

import kotlinx.coroutines.CoroutineScope

class ForwardJob(
    val stateFactory: StateFactory, val shownRange: ItemRange, val targetRange: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val responseFlow = this.stateFactory.responseFlow
        (responseFlow as ResponseFlow).forward(shownRange, targetRange)
    }
}
