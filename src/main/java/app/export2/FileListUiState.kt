/*
 * Holds the file list screen's callbacks and its Compose state. Each mutable field is snapshot
 * state, so writes made by FileListCallbacks (folder tags, current folder, entries, selection
 * count, display mode) trigger recomposition wherever they are read.
 */
package app.export2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.crop.model.FileDisplayMode
import app.data.dao.Tag
import app.tag.TagItem
import app.ui.file.FileListAdapter

class FileListUiState(
    enabled: Boolean,
    onRefresh: () -> Any?,
    onMenu: () -> Any?,
    onSort: (Any?) -> Any?,
    onItemClick: (Any?) -> Any?,
) {
    val onRefresh: () -> Any? = onRefresh
    val onMenu: () -> Any? = onMenu
    val onSort: (Any?) -> Any? = onSort
    val onItemClick: (Any?) -> Any? = onItemClick
    val enabled = mutableStateOf(enabled)
    val selectedCount = mutableStateOf(0)
    val items = mutableStateListOf<TagItem>()
    val currentFolder = mutableStateOf<TagItem?>(null)
    val query = mutableStateOf("")
    val entries = mutableStateListOf<app.update.OcrItem>()
    val adapter = mutableStateOf(FileListAdapter())
    val lastPosition = mutableStateOf(-1)
    val displayMode = mutableStateOf(FileDisplayMode(0))

    fun getAdapterItem(): FileListAdapter {
        return adapter.value
    }

    /**
     * Returns the value wrapped by the selected TagItem, such as a Tag or the all label, or null
     * when nothing is selected.
     */
    fun getCurrentFolderId(): Any? {
        val result = currentFolder.value?.value
        return result
    }

    /**
     * Select mode is read straight from the enabled flag.
     */
    fun isSelectMode(): Boolean {
        return enabled.value
    }
}
