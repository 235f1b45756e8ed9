/*
 * Shows a rename dialog prefilled with the item's name, then saves a non-empty trimmed name in the
 * view model's scope; an empty entry just closes the dialog.
 */
package app.export2

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.export.showSingleEditDialog
import app.ui.file.FileListFragment
import app.update.OcrItem
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

suspend fun renameFileCoroutine(file: OcrItem, fragment: FileListFragment) {
    val title = fragment.getString(R.string.rename)
    val name = file.name
    val confirmText = fragment.getString(R.string.ok)
    val ac = fragment.requireActivity()
    // The current name is passed both as the initial text and as the hint.
    val (dialog, edit) = showSingleEditDialog(
        ac, title, null,
        file.name,
        name,
        true,
        Integer.MAX_VALUE,
        1,
        false, confirmText)
    val inputName = edit.getText()?.toString()?.trim()
    if (TextUtils.isEmpty(inputName)) {
        dialog.dismiss()
    } else {
        val viewModel = fragment.viewModel
        val inserted = inputName!!
        // Launching in viewModelScope lets the save finish after the dialog is dismissed.
        viewModel.viewModelScope.launch {
            SaveFileToRepositoryCoroutine(viewModel, inserted, file).run()
        }
        dialog.dismiss()
    }
}
