/*
 * Suspending block that collects every interaction from the scroll state's interaction source. It
 * hands each one to a single TabDragCollector, built here with the same scroll, tab and layout
 * state. The block returns only when that collection ends or its coroutine is cancelled.
 */
package app.compose2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class ScrollInteractionCollector(
    private val scrollState: ScrollState,
    private val key: Long,
    private val items: SnapshotStateList<TabPosition>,
    private val tabState: TabScrollState,
    private val layoutState: LongStateHolder,
    private val scope: RecomposeScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        scrollState.interactionSource.interactions.collect(
            TabDragCollector(key, scrollState, items, tabState, layoutState, scope)
        )
    }
}
