package app.doc.export

import androidx.compose.runtime.snapshotFlow
import app.compose.PagerState
import app.compose2.CollectorAdapter

class PagerStateCollector(
    private val state: PagerState,
    private val collector: (Int) -> Unit,
) {
    suspend fun run() {
        // Suspends until cancelled; snapshotFlow emits currentPage only when it changes.
        snapshotFlow { state.currentPage }.collect(CollectorAdapter(collector, 3))
    }
}
