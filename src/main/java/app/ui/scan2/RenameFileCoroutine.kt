/*
 * Asks for a new document name in a single-line edit dialog, then applies it to the title state
 * and the view model. The dialog call suspends until it returns the dialog and its edit field.
 * Afterwards the dialog is dismissed and the soft keyboard is hidden.
 */
package app.ui.scan2

import android.content.Context
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import app.export.showSingleEditDialog
import app.ui.BaseComposeFragment
import app.context.AppContext
import com.norvetor.scanner.R
import l1.m_2
import app.ui.scan2.PageEditorState as ImgProcState

class RenameFileCoroutine(
    val state: ImgProcState,
    val fragment: BaseComposeFragment,
) {
    suspend operator fun invoke() {
        val nameFile = m_2.s(R.string.file_name)
        val cachedName = state.titleText.value
        val currentName = state.titleText.value
        val okText = m_2.s(R.string.ok)
        // Both the current name and the cached name are read from the same title value.
        val (tvDialog, edtRename) = showSingleEditDialog(
            fragment.requireActivity(), nameFile,
            null, currentName, cachedName, true,
            255, InputType.TYPE_CLASS_TEXT, false, okText,
        )
        val newName = edtRename.text?.toString()?.trim()
        // The text is trimmed first, so blank or whitespace-only input leaves the title and the
        // stored name unchanged.
        if (newName.isNullOrEmpty()) {
            // 如果输入为空，取消更新名称
        } else {
            state.titleText.value = newName
            state.viewModel?.setDocumentName(newName)
        }
        tvDialog.dismiss()
        // The keyboard is hidden through the edit field's window token, on every path, after the
        // dialog is dismissed.
        val imm = AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(edtRename.windowToken, 0)
    }
}
