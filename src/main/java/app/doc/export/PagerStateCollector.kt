package app.doc.export

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import androidx.compose.foundation.pager.PagerState

class PagerStateCollector(
    private val state: PagerState,
    private val collector: (Int) -> Unit,
) {
    suspend fun run() {
        // Suspends until cancelled; only changes of currentPage are passed on (snapshotFlow's first
        // value, the page the pager starts on, is dropped, so it can't undo the page asked for).
        snapshotFlow { state.currentPage }.drop(1).collect { collector(it) }
    }
}
