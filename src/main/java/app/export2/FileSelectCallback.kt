/*
 * Reacts to events from the file selection screen, choosing by the kind given at construction:
 * kinds 0 and 1 handle a changed item, 2 shows a new file list, 3 refreshes the selection count
 * and select-all icon, and any other kind runs the selected-files action. The argument's type
 * depends on the kind, and an argument of the wrong type throws ClassCastException at the cast.
 */
package app.export2

import android.view.View
import androidx.collection.ArraySet
import androidx.lifecycle.viewModelScope
import app.kotlin.PushUtils
import app.update.OcrItem
import app.update.OcrTaskSource
import app.ui.file.FileSelectFragment
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

class FileSelectCallback(private val fragment: FileSelectFragment, private val kind: Int) : (Any?) -> Unit{
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {this.handleNodeEvent(arg as OcrItem) }
            1 -> {this.handleNodeEvent(arg as OcrItem) }
            2 -> {
                // Any old selection is cleared before the new list is submitted, so items from the
                // previous list do not stay selected; an empty list shows the empty view.
                val items = arg as List<OcrItem>
        val emptyView = fragment.binding.emptyView
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        val adapter = fragment.adapter
        val selected = adapter.selected
        if (selected != null) {
            selected.clear()
            val callback = adapter.onSelectionChanged
            if (callback != null) {
                callback.invoke(selected)
            }
            adapter.notifyDataSetChanged()
        }
        adapter.submitList(items, null)
            }
            3 -> {
                val item = arg as ArraySet<OcrItem>
        val count = item.size
        fragment.binding.textCount.text = fragment.getString(R.string.selectedItemCount, count)
        if (!item.isEmpty()) {
            val selected2 = fragment.adapter.selected
            // Highlight the select-all icon only when every document is selected
            if (selected2 != null && selected2.size == fragment.adapter.docCount) {
                fragment.binding.imageSelectAll.setColorFilter(PushUtils.getColorCompat(R.color.primary))
            } else {
                fragment.binding.imageSelectAll.clearColorFilter()
            }
        } else {
            fragment.binding.imageSelectAll.clearColorFilter()
        }
        fragment.updateButtonStates()
            }
            else -> {val selected = fragment.adapter.selected
        // The selection is copied to an array before launching, so changes made to it while the
        // action runs do not change which files it handles.
        val snapshot = selected?.toTypedArray()
        if (snapshot != null && snapshot.isNotEmpty()) {
            val vm = fragment.viewModel
            // viewModelScope keeps the action running even if the fragment goes away.
            vm.viewModelScope.launch {
                SelectedFilesAction(snapshot, vm).run()
            }
        }
            }
        }
    }

    private fun handleNodeEvent(item: OcrItem){
        when (kind) {
            0 -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    reloadFilesCoroutine(vm)
                }
            }
            1 -> {
                val folderId = fragment.folderId
                // When the event is for the open folder itself, a task source replaces the whole
                // list with its children and re-sorts it; an item of any other type is ignored.
                if (item.id == folderId) {
                    if (item is OcrTaskSource) {
                        val vm2 = fragment.viewModel
                        vm2.files = item.children as List<OcrItem>
                        vm2.applySort()
                    }
                } else {
                    // A changed item directly inside the open folder replaces its row in place; an
                    // item elsewhere, or one not found in the list (index -1), changes nothing.
                    val parentId = item.node.parentId
                    val currentFolderId = fragment.folderId
                    if (parentId == currentFolderId) {
                        val adapter = fragment.adapter
                        val list = adapter.currentList
                        val targetId = item.id
                        val index = list.indexOfFirst { it.id == targetId }
                        if (index >= 0) {
                            adapter.replaceItemAt(item, index)
                        }
                    }
                }
            }
        }
    }
}
