/*
 * Passes folderPath and the folder's node to the repository's renameFile from inside a suspend
 * run.
 */
package app.export2

import app.ui.file.FileListViewModel
import app.update.OcrItem

internal class  SaveFileToRepositoryCoroutine(private val viewModel: FileListViewModel, private val folderPath: String, private val folder: OcrItem) {

    suspend fun run() {
        viewModel.getRepository().renameFile(folderPath, folder.node)
    }

}
