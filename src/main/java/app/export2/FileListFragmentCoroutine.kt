/*
 * Asks, on the folder tree loader's dispatcher, whether the folder tree has changes. When it has,
 * it finds the navigator for the fragment and dismisses the fragment from its stack; without a
 * navigator nothing happens.
 */
package app.export2

import androidx.fragment.app.getWho
import app.export.FragmentTransitionManager
import app.navigation.Navigators
import app.ui.file.FileListFragment
import app.update.FolderTreeLoader
import app.update.OcrServiceLocator
import kotlinx.coroutines.withContext

class FileListFragmentCoroutine(
    private val `$tmp0_safe_receiver`: FileListFragment,
) {
    suspend operator fun invoke() {
        val repo = OcrServiceLocator.repository.folderTree
        // existingFolder holds the result of hasChanges, computed away from the caller's context.
        val existingFolder = withContext(FolderTreeLoader.scheduler.dispatcher) {
            repo.hasChanges()
        }

        if (existingFolder) {
            val manager = Navigators.find(getWho(`$tmp0_safe_receiver`))
            if (manager != null) {
                FragmentTransitionManager.dismissStacked(manager, `$tmp0_safe_receiver`)
            }
        }
    }
}
