/*
 * Handles values observed for the move-destination screen, with kind choosing how. For kind 0 the
 * value is a folder item. If it is the current destination folder, the action bar title is set,
 * with a dedicated string for the root. The folder's children are then filtered and posted to
 * results. Any other kind treats the value as the result list, showing or hiding the empty view
 * and submitting the list to the adapter.
 */
package app.export2

import android.view.View
import app.ui.file.FileMoveDestFragment
import app.update.OcrItem
import app.update.OcrTaskSource
import com.norvetor.scanner.R

internal class FileMoveDestObserver(
    private val fragment: FileMoveDestFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val node = value as OcrItem
                // Items for any folder other than the current one leave the title and results
                // unchanged.
                if (node.id == fragment.viewModel.destination.currentFolder.id) {
                    val currentFolder = fragment.viewModel.destination.currentFolder
                    fragment.binding.actionBar.title = if (currentFolder.id == app.data.dao.FileNode.ROOT_DIR.id) l1.m_2.s(R.string.rootFolder) else currentFolder.name
                    val model = fragment.viewModel
                    val results = model.results
                    val list = currentFolder.children as Iterable<*>
                    val dest = ArrayList<OcrItem>()
                    // Keep only folders that are not among the selected items
                    for (element in list) {
                        val child = element as OcrItem
                        if (child is OcrTaskSource && !model.selectedIds.contains(child.id)) {
                            dest.add(child)
                        }
                    }
                    results.setValue(dest)
                } else {
                    node.node.parentId
                    fragment.viewModel.destination.currentFolder.id
                }
            }
            else -> {
                val it = value as List<OcrItem>
                val emptyView: View = fragment.binding.emptyView
                // 8 and 0 are View.GONE and View.VISIBLE, so the empty view shows only for an
                // empty list.
                emptyView.setVisibility(if (!it.isEmpty()) 8 else 0)
                fragment.adapter.submitList(it, null)
            }
        }
    }
}
