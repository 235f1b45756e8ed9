/*
 * Asks for a new tag's name in a one-field dialog and reads the trimmed text once the dialog call
 * returns. A non-empty name is stored in the background by SearchTagsCoroutine, then the dialog is
 * closed.
 */
package app.tag

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.export.showSingleEditDialog
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

suspend fun AddTagDialogCoroutine(activity: ComponentActivity, state: DocTagsState) {
    val (dialog, editText) = showSingleEditDialog(
        activity,
        activity.getString(R.string.new_tag),
        hint = activity.getString(R.string.new_tag_hint),
        positiveText = activity.getString(R.string.new_)
    )
    val text = editText.text?.toString()?.trim()

    // Blank or whitespace-only input only closes the dialog, so no empty tag is inserted.
    if (text.isNullOrEmpty()) {
        dialog.dismiss()
        return
    }

    // Without a view model nothing is saved, but the dialog is still dismissed.
    state.viewModel?.let { vm ->
        vm.viewModelScope.launch { SearchTagsCoroutine(vm, text) }
    }

    dialog.dismiss()
}
