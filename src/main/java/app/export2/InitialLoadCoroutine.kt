package app.export2

import androidx.fragment.app.who
import kotlinx.coroutines.withContext
import app.ui.file.FileMoveDestFragment
import app.update.EvictLeastRecentJob
import app.update.FolderTreeLoader
import app.export.FragmentTransitionManager
import app.util3.CoroutineLauncher
import app.util5.CommonUtils

internal object InitialLoadCoroutine {
    suspend fun run(fragment: FileMoveDestFragment) {
        val r = FileMoveDestFragment.Companion
        // Runs the job on the folder-tree loader's dispatcher. Any result that is not a Boolean
        // fails the cast.
        val j = withContext(FolderTreeLoader.scope.coroutineContext) { EvictLeastRecentJob(fragment.viewModel.destination)() }
        // Close this page when the job reports failure
        if (j as Boolean == false) {
            val h1 = FragmentTransitionManager.instances
            // If no page is found under this fragment's getWho() name, nothing is dismissed.
            val bgPage = CommonUtils.getByName(fragment.who)
            if (bgPage != null) {
                FragmentTransitionManager.closeFragment(bgPage, fragment)
            }
        } else {
            // The folder gone up to is handed to the screen: its item went out before it was the current folder.
            FileMoveDestObserver(fragment, 0)(fragment.viewModel.destination.currentFolder)
        }
    }
}
