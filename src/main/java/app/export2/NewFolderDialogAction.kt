/*
 * Asks the user for a new folder name, pre-filling a name generated to be unique within parentId
 * from the default folder name. The text field is read once the dialog call returns. A blank entry
 * shakes the field and returns with the dialog still open. Otherwise, the model creates the
 * folder, and a ResultObserver tied to lifecycleOwner handles the outcome. Then the keyboard is
 * hidden and the dialog dismissed, in that order, while the field's window token is still valid.
 */
package app.export2

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.cache.FileEntityFactory
import app.context.AppContext
import app.ui.common.SlideAnimations
import app.ui.file.FileListFragment
import app.ui.file.FileListViewModel
import app.update.UniqueNameResolver
import com.norvetor.scanner.R
import app.export.showSingleEditDialog

class NewFolderDialogAction(
    private val parentId: Long,
    private val owner: Fragment,
    private val lifecycleOwner: Fragment,
    private val popOnSuccess: Boolean,
    private val model: FileListViewModel,
    private val fragment: FileListFragment
) {
    suspend fun run() {
        val defaultName = UniqueNameResolver().uniqueFileName(1, parentId, FileEntityFactory.defaultFolderName)
        val title = l1.m_2.s(R.string.newFolder)
        val hint = l1.m_2.s(R.string.inputFolderName)
        val hint2 = l1.m_2.s(R.string.ok)
        val (dialog, editText) = owner.requireActivity().showSingleEditDialog(
            title,
            null,
            defaultName,
            hint,
            true,
            Int.MAX_VALUE,
            1,
            false,
            hint2
        )
        val newName = editText.text?.toString()?.trim()
        // Trimming makes whitespace-only input count as empty; for example, "   " becomes "" and
        // only triggers the shake.
        if (newName.isNullOrEmpty()) {
            SlideAnimations.slideTo(editText, 10.0f, 0)
            return
        }
        val resultLiveData = model.createFolder(newName)
        // LiveData delivers results only while lifecycleOwner is active and drops the observer
        // once that owner is destroyed.
        resultLiveData.observe(lifecycleOwner, Observer(ResultObserver(popOnSuccess, fragment)))
        // The cast is nullable, so if the service is unavailable, hiding the keyboard is simply
        // skipped and the dialog is still dismissed.
        val imm = AppContext.get().getSystemService("input_method") as? InputMethodManager
        imm?.hideSoftInputFromWindow(editText.windowToken, 0)
        dialog.dismiss()
    }
}
