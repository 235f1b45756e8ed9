/*
 * Deletes the given items by passing each item's node, in array order, to the repository's
 * deleteFileNodes in one call.
 */
package app.export2

import app.ui.file.FileListViewModel
import app.update.OcrItem

class SelectedFilesAction(private val items: Array<OcrItem>, private val model: FileListViewModel) {
    suspend fun run() {
        val fileNodes = items.map { it.node }.toTypedArray()
        model.getRepository().deleteFileNodes(fileNodes)
    }
}
