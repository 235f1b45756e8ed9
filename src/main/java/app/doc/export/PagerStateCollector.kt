package app.doc.export

import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState

class PagerStateCollector(
    private val state: PagerState,
    private val collector: (Int) -> Unit,
) {
    suspend fun run() {
        // Suspends until cancelled; snapshotFlow emits currentPage only when it changes.
        snapshotFlow { state.currentPage }.collect { collector(it) }
    }
}
