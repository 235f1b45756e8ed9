/*
 * Routes callbacks from the file list screen to the fragment's state, view model and settings.
 * Each instance is bound to one fragment and one integer type, and invoke casts its single
 * argument according to that type. Results of types 1, 2 and 8 go through onResult, which sets the
 * selection count, rebuilds the folder tag list or sets the display mode. Types 4 and 9 take a
 * Boolean for the adapter's modified-date flag, while type 5 and every unlisted type treat the
 * argument as a sort choice.
 */
package app.export2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.cache.UiConfig
import app.core.Result
import app.crop.model.FileDisplayMode
import app.crop.model.FileSortBy
import app.data.dao.Tag
import app.export.showSortFileBottomSheet
import app.tag.TagItem
import app.ui.file.FileListFragment
import app.update.OcrServiceLocator
import app.ui.helper.AppHelper
import app.export.FragmentTransitionManager
import kotlinx.coroutines.launch

class FileListCallbacks(
    private val `$fragment`: FileListFragment,
    private val `$type`: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (`$type`) {
            0 -> {
                // The state's entry list and the adapter both receive the same incoming list.
                // Clearing first leaves the state with exactly these entries and nothing from an
                // earlier load.
                val entries = p0 as List<app.update.OcrItem>
                `$fragment`.state.entries.clear()
                `$fragment`.state.entries.addAll(entries)
                `$fragment`.state.getAdapterItem().submitList(entries, null)
            }

            1 -> onResult(p0 as Result<*>)

            2 -> onResult(p0 as Result<*>)

            3 -> {
                val vm = `$fragment`.viewModel
                // The reload runs in the view model's scope, so it is tied to the view model
                // rather than to the fragment's lifecycle.
                vm.viewModelScope.launch {
                    reloadFilesCoroutine(vm)
                }
            }

            4 -> onBooleanChanged(p0 as Boolean)

            5 -> onSortChanged((p0 as FileSortBy).value)

            6 -> {
                val action = p0 as FileMenuItem
                when (action.id) {
                    1 -> {
                        val id = OcrServiceLocator.INSTANCE.currentFolder().id
                        val vm = `$fragment`.viewModel
                        // The current folder id is read when the item is clicked, and folder
                        // creation runs in the fragment's lifecycle scope, so it is cancelled when
                        // that lifecycle ends.
                        `$fragment`.lifecycleScope.launch {
                            createFolderCoroutine(id, `$fragment`, `$fragment`, true, vm, `$fragment`)
                        }
                    }

                    2 -> {
                        `$fragment`.viewModel
                        val sortBy = UiConfig.getFileSortBy()
                        // The sort sheet gets two new callbacks. The type 4 one takes a Boolean
                        // and sets showModifiedDate on the adapter, and the type 5 one takes a
                        // FileSortBy and goes through onSortChanged.
                        val sortAction = FileListCallbacks(`$fragment`, 4)
                        val orderAction = FileListCallbacks(`$fragment`, 5)
                        `$fragment`.showSortFileBottomSheet(sortBy, sortAction, orderAction)
                    }

                    3 -> {
                        `$fragment`.sharedViewModel.toggleDisplayMode()
                    }

                    4 -> {
                        val id = OcrServiceLocator.INSTANCE.currentFolder().id
                        val selectFragment = AppHelper.newFileSelectFragment(id)
                        val t = emptyArray<String>()
                        val push = FragmentTransitionManager.getDefault()
                        val args = t.toList()
                        // Opens the file selection screen for the current folder with an empty
                        // argument list.
                        push.start(selectFragment, 1, args)
                    }
                }
            }

            7 -> {
                val item = p0 as TagItem
                val tag = item.value
                // The selection is stored as a fresh TagItem around the picked value. When that
                // value is not a Tag, list receives null.
                `$fragment`.state.currentFolder.value = TagItem(tag)
                val vm = `$fragment`.viewModel
                val folder = tag as? Tag
                vm.list(folder)
            }

            8 -> onResult(p0 as Result<*>)

            9 -> onBooleanChanged(p0 as Boolean)

            else -> onSortChanged((p0 as FileSortBy).value)
        }
    }

    /**
     * Switches on the instance type again: 1 sets the selected count, 2 rebuilds the folder tags,
     * and any other type, here 8, sets the display mode.
     */
    private fun onResult(result: Result<*>) {
        when (`$type`) {
            1 -> {
                val value = if (Result.isSuccess(result.value)) {
                    result.value as Int?
                } else {
                    null
                }
                // A failure or a null value counts as zero, so a failed count result sets
                // selectedCount to 0 rather than keeping the old count.
                val count = value ?: 0
                `$fragment`.state.selectedCount.value = count
            }

            2 -> {
                val tags = (if (Result.isSuccess(result.value)) {
                    result.value
                } else {
                    null
                }) as List<Tag>?
                val state = `$fragment`.state
                if (tags != null && tags.isNotEmpty()) {
                    val list = ArrayList<TagItem>()
                    for (item in tags) {
                        list.add(TagItem(item))
                    }
                    val allLabel = `$fragment`.allLabel
                    // The all entry is inserted at index 0 after the tags are wrapped, so tags A
                    // and B give the list all, A, B.
                    list.add(0, TagItem(allLabel))
                    state.items.clear()
                    state.items.addAll(list)
                    val currentId = state.getCurrentFolderId()
                    if (currentId == null) {
                        state.currentFolder.value = TagItem(allLabel)
                    } else {
                        val currentItem = TagItem(currentId)
                        // This relies on TagItem's equals: the selection survives only when an
                        // equal item is in the rebuilt list. For example, a selection wrapping tag
                        // C with new tags A and B resets to all.
                        if (!list.contains(currentItem)) {
                            state.currentFolder.value = TagItem(allLabel)
                        }
                    }
                } else {
                    // On failure or an empty result the list is left empty, without the all entry.
                    // A failure keeps the current selection; an empty result leaves no tag to
                    // select, so the selection falls back to the all label.
                    state.items.clear()
                    state.items.addAll(emptyList())
                    if (tags != null) state.currentFolder.value = TagItem(`$fragment`.allLabel)
                }
                // Listing runs on every outcome and after any reset, so it always uses the folder
                // that is now selected.
                val vm = `$fragment`.viewModel
                val folderId = `$fragment`.state.getCurrentFolderId()
                val folder = folderId as? Tag
                vm.list(folder)
            }

            else -> if (Result.isSuccess(result.value)) {
                // A failed display mode result leaves the current mode unchanged.
                `$fragment`.state.displayMode.value = result.value as FileDisplayMode
            }
        }
    }

    private fun onSortChanged(value: Int) {
        val vm = `$fragment`.viewModel
        val current = UiConfig.getFileSortBy()
        // When value equals what getFileSortBy returns, nothing is stored and nothing is
        // re-sorted. With stored 2 and chosen 2 the call ends; with chosen 3 it stores 3 and calls
        // applySort.
        if (current == value) return
        UiConfig.store.l(value, "fileSortBy")
        vm.applySort()
    }

    private fun onBooleanChanged(value: Boolean) {
        `$fragment`.state.getAdapterItem().showModifiedDate = value
    }
}
