/*
 * Handles callbacks for a convert file list, choosing its work by the action code. Code 1 receives
 * the completed items, drops them from the list and clears their cache. Every other code receives
 * an Int and refreshes the adapter.
 */
package app.ui.callbacks

import app.ui.convert.ConvertFileFragment
import app.convert.ConvertTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ConvertItem
import java.util.concurrent.CopyOnWriteArrayList

class ConvertFileListAction(
    private val fragment: ConvertFileFragment,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (action) {
            0 -> action0(param as Int)

            1 -> {
                val completed = param as CopyOnWriteArrayList<ConvertItem>
                // Codes 0 and 1 both do nothing unless the last convert output belongs to this
                // fragment.
                if (ConvertTask.lastOutputName == fragment.fragmentTag) {
                    completed.forEach { fragment.items.remove(it) }
                    fragment.adapter.notifyDataSetChanged()
                    fragment.updateEmptyState()
                    GlobalScope.launch(Dispatchers.IO) {
                        // Cache cleanup runs on IO only after the list has been updated.
                        CacheCleanupCoroutine(completed, fragment).run()
                    }
                }
            }

            else -> action0(param as Int)
        }
    }

    private fun action0(position: Int) {
        if (action == 0) {
            if (ConvertTask.lastOutputName != fragment.fragmentTag) return
            // A selectedPosition at or past the end of the current list is skipped.
            if (fragment.selectedPosition < fragment.adapter.currentList.size) {
                val updated = fragment.adapter.getItem(fragment.selectedPosition) as ConvertItem?
                if (updated != null) {
                    // For a type 1 item, the record is written on IO first, and the row is redrawn
                    // on the main thread only after that write.
                    if (updated.type == 1) {
                        GlobalScope.launch(Dispatchers.IO) {
                            fragment.convertTask.updateRecord(updated.file)
                            withContext(Dispatchers.Main) { fragment.adapter.notifyItemChanged(fragment.selectedPosition) }
                        }
                    } else {
                        fragment.adapter.notifyItemChanged(fragment.selectedPosition)
                    }
                }
            }
        } else {
            // Codes other than 0 and 1 redraw the whole list with no tag check.
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
