package app.dispatch

import app.core.Result
import app.ui.file.FileMoveDestFragment
import app.update.FolderTreeLoader
import kotlinx.coroutines.launch

/**
 * The result of a folder made on the move screen (kind 2), as ResultObserver takes the file
 * list's: the folder's id on success. With [returnFolder] set the new folder opens as the
 * destination; otherwise the list shows it beside the others (MoveDestLoadAction reloads it).
 */
class MoveResultCallback(
    private val kind: Int,
    private val returnFolder: Boolean,
    private val fragment: FileMoveDestFragment,
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result.isSuccess && returnFolder) {
            val folderId = (result.value as Number).toLong()
            FolderTreeLoader.scope.launch { fragment.viewModel.destination.loadFolder(folderId) }
        }
    }
}
