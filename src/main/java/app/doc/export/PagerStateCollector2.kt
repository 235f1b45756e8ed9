/*
 * Passes each change of the pager's current page to onPageChange. Collection suspends until the
 * calling coroutine is cancelled.
 */
package app.doc.export

import androidx.compose.runtime.snapshotFlow
import app.compose.PagerState

private class PagerStateCollector2(
    private val pagerState: PagerState,
    private val onPageChange: (Int) -> Unit
) {
    suspend fun run() {
        snapshotFlow(pagerState::getCurrentPage).collect { onPageChange(it) }
    }
}
