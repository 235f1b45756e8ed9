/*
 * Hands each state emitted by a flow over the list state, with the density and index state, to
 * ComposeHelpers.collectScroll.
 */
package app.ui.doc2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import app.compose2.ComposeHelpers

internal class ScrollStateCollector(
    private val listState: LazyListState,
    private val density: Density,
    private val indexState: MutableState<Int>,
) {
    /**
     * Suspends until the calling coroutine is cancelled, because a snapshot flow never completes
     * on its own.
     */
    suspend fun collectScroll() {
        snapshotFlow { listState }
            .collect {
                ComposeHelpers.collectScroll(indexState, it, density)
            }
    }
}
