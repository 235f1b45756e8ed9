/*
 * Asks for a new folder name and creates the folder. The dialog is prefilled with a name from
 * UniqueNameResolver for the parent, and once a non-empty name is confirmed, a load action runs in
 * the view model's scope and publishes its result on a LiveData. A MoveResultCallback observes
 * that LiveData for the lifecycle owner; then the keyboard is hidden and the dialog dismissed.
 */
package app.export2

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import l1.AppContext
import app.cache.UserSettings
import app.dispatch.MoveResultCallback
import app.export.showSingleEditDialog
import app.ui.file.FileMoveDestFragment
import app.ui.file.FileMoveDestViewModel
import app.ui.common.SlideAnimations
import app.update.UniqueNameResolver
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

class FolderCreateDialogCoroutine(
    private val `$parentId`: Long,
    private val `$this_showCreateFolderDialog`: Fragment,
    private val `$lifecycleOwner`: Fragment,
    private val `$returnFolder`: Boolean,
    private val `$viewModel`: FileMoveDestViewModel,
    private val `$fragment`: FileMoveDestFragment,
) {
    suspend operator fun invoke() {
        val uniqueFileName = UniqueNameResolver().uniqueFileName(1, `$parentId`, UserSettings.defaultFolderName)
        
        val title = l1.m_2.s(R.string.newFolder)
        val hint = l1.m_2.s(R.string.inputFolderName)
        val actionText = l1.m_2.s(R.string.ok)
        val ctx = `$this_showCreateFolderDialog`.requireActivity()
        
        // A name that is empty after trimming shakes the input and waits for the next OK, leaving
        // the dialog open so the user can try again.
        val (dialog, inputWrapper) = showSingleEditDialog(ctx, title, null, uniqueFileName, hint, true, Int.MAX_VALUE, 1, false, actionText) {
            it.text?.toString()?.trim().isNullOrEmpty().also { empty -> if (empty) SlideAnimations.slideTo(it, 10f, 0) }
        }
        
        // The name is trimmed again here, so surrounding spaces never reach the new folder, and
        // the dialog is still open at this point.
        val folderName = inputWrapper.text.toString().trim()
        
        val liveData = MutableLiveData<app.core.Result<app.data.dao.Tag?>>()
        val destination = `$viewModel`.destination.currentFolder
        
        val viewModelScope = `$viewModel`.viewModelScope
        viewModelScope.launch {
            // The load runs in the view model's scope, so it is not cancelled along with the
            // dialog or the fragment.
            MoveDestLoadAction(`$viewModel`, folderName, destination, liveData).run()
        }
        
        val callback = MoveResultCallback(2, `$returnFolder`, `$fragment`)
        // Observing after the launch still works, because LiveData hands its latest value to an
        // observer that becomes active later. The observation ends when the lifecycle owner is
        // destroyed.
        liveData.observe(`$lifecycleOwner`, callback::invoke)
        
        val systemService = AppContext.get().getSystemService("input_method")
        val inputMethodManager = systemService as? InputMethodManager
        if (inputMethodManager != null) {
            // The keyboard is hidden before dismiss because the token belongs to the input's
            // window, which the dismissal removes.
            val windowToken = inputWrapper.windowToken
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
        
        dialog.dismiss()
    }
}
