package app.export2

import androidx.fragment.app.getWho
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
        val j = CoroutineLauncher.withContext(FolderTreeLoader.scope.dispatcher, EvictLeastRecentJob(fragment.viewModel.destination, null))
        // Close this page when the job reports failure
        if (j as Boolean == false) {
            val h1 = FragmentTransitionManager.instances
            // If no page is found under this fragment's getWho() name, nothing is dismissed.
            val bgPage = CommonUtils.getByName(fragment.getWho())
            if (bgPage != null) {
                FragmentTransitionManager.dismissFragment(bgPage, fragment)
            }
        }
    }
}
