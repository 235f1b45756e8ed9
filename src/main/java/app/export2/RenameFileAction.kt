/*
 * Shows a rename dialog pre-filled with defaultName and reads the trimmed entry. A blank entry
 * only closes the dialog, so the file keeps its name. A non-empty name is saved by
 * SaveFileToRepositoryCoroutine, launched in the list view model's scope, and the dialog is
 * dismissed on both paths.
 */
package app.export2

import androidx.lifecycle.viewModelScope
import app.export.showSingleEditDialog
import app.ui.file.FileListFragment
import app.update.OcrTaskSource
import com.norvetor.scanner.R
import kotlinx.coroutines.launch

class RenameFileAction(
    private val fragment: FileListFragment,
    private val defaultName: String,
    private val file: OcrTaskSource
) {
    suspend fun run() {
        val title = l1.m_2.s(R.string.rename)
        val hint = l1.m_2.s(R.string.ok)
        val (dialog, editText) = fragment.requireActivity().showSingleEditDialog(
            title,
            null,
            defaultName,
            defaultName,
            true,
            Int.MAX_VALUE,
            1,
            false,
            hint
        )
        val newName = editText.text?.toString()?.trim()
        if (newName.isNullOrEmpty()) {
            dialog.dismiss()
        } else {
            val model = fragment.listViewModel
            // Launched in viewModelScope rather than awaited here, so the save keeps running after
            // the dialog closes and is cancelled only when the view model is cleared.
            model.viewModelScope.launch {
                SaveFileToRepositoryCoroutine(model, newName, file).run()
            }
            dialog.dismiss()
        }
    }
}
