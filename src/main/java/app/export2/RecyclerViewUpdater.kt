/*
 * On each update, sets the layout manager held in state, performs any pending scroll, and attaches
 * the adapter when flagged.
 */
package app.export2

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import app.ui.file.FileListAdapter

class RecyclerViewUpdater(
    private val scrollPosition: Int,
    private val onScrolledCallback: () -> Unit,
    private val adapter: FileListAdapter,
    private val layoutManagerState: MutableState<RecyclerView.LayoutManager?>,
    private val needsAdapter: MutableState<Boolean>
) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        rv.layoutManager = layoutManagerState.value
        // A position of -1 means no pending scroll.
        if (scrollPosition != -1) {
            rv.scrollToPosition(scrollPosition)
            onScrolledCallback()
        }
        if (needsAdapter.value) {
            // Clearing the flag first keeps later updates from reattaching the adapter until it is
            // set again.
            needsAdapter.value = false
            rv.adapter = adapter
        }
    }
}
