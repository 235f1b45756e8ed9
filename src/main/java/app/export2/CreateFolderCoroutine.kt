package app.export2

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.cache.UserSettings
import app.context.AppContext
import app.export.showSingleEditDialog
import app.ui.common.SlideAnimations
import app.ui.file.FileListFragment
import app.ui.file.FileListViewModel
import app.update.UniqueNameResolver
import com.norvetor.scanner.R

suspend fun createFolderCoroutine(parentId: Long, fragment: Fragment, lifecycleOwner: Fragment, closeSearch: Boolean, viewModel: FileListViewModel, listFragment: FileListFragment) {
    val defaultName = UserSettings.defaultFolderName
    // The suggested default name is made unique under parentId.
    val uniqueName = UniqueNameResolver().uniqueFileName(1, parentId, defaultName)
    val title = fragment.getString(R.string.newFolder)
    val hint = fragment.getString(R.string.inputFolderName)
    val okText = fragment.getString(R.string.ok)
    val ac = fragment.requireActivity()
    val (dialog, edit) = showSingleEditDialog(
        ac, title, null, uniqueName, hint,
        true,
        Integer.MAX_VALUE,
        1,
        false, okText) {
        // The input is trimmed, so a name of only spaces counts as empty. An empty name leaves the
        // dialog open for the next OK. Only a valid name dismisses it.
        TextUtils.isEmpty(it.text?.toString()?.trim()).also { empty ->
            // Shake the input to signal that a name is required
            if (empty) SlideAnimations.slideTo(it, 10.0f, 0)
        }
    }
    val name = edit.getText()?.toString()?.trim()
    viewModel.createFolder(name!!)
            .observe(lifecycleOwner, ResultObserver(closeSearch, listFragment)::onResult)
    // The keyboard is hidden before the dismiss, while the edit's window token is still
    // attached.
    val imm = AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(edit.getWindowToken(), 0)
    dialog.dismiss()
}
