/*
 * Renames the current document from a single-line edit dialog that is prefilled and titled with
 * the current title. The trimmed text of the returned edit field goes to the document ViewModel.
 * On success the shared titleState takes the new name, and on failure a warning toast appears
 * 130dp up. Empty input and both rename outcomes end by dismissing the dialog and hiding the
 * keyboard.
 */
package app.ui.doc2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.util.TypedValueCompat
import l1.AppContext
import app.export.showSingleEditDialog
import app.system.DisplayInfoProvider
import app.ui.BaseComposeFragment
import app.ui.helper.ToastHelper
import com.norvetor.scanner.R
import l1.m_2

/**
 * Show rename dialog for the current document and persist new name.
 */
internal suspend fun DocActionHandler.renameDocument(fragment: BaseComposeFragment) {
    val activity = fragment.requireActivity()
    val hint = m_2.s(R.string.file_name)
    val defaultText = getTitle()
    val (alertDialog, editText) = showSingleEditDialog(
        activity = activity,
        hint = hint,
        text = getTitle(),
        title = defaultText,
        limitLen = 255,
        maxLines = 1,
        positiveText = m_2.s(R.string.ok)
    )
    val text = editText.text?.toString()?.trim()
    // Blank or whitespace-only input closes the dialog without renaming anything.
    if (text.isNullOrEmpty()) {
        alertDialog.dismiss()
        hideKeyboard(editText)
        return
    }

    val viewModel = docViewModel ?: return
    if (viewModel.renameDoc(text)) {
        // The title changes only after renameDoc reports success.
        titleState.value = text
    } else {
        val message = m_2.s(R.string.operation) + m_2.s(R.string.failed)
        ToastHelper.setLayout(R.layout.toast_warn)
        // The offset is 130dp converted to pixels, e.g. 390 at density 3.
        ToastHelper.setYOffset(TypedValueCompat.dpToPx(130f, DisplayInfoProvider.displayMetrics()).toInt())
        ToastHelper.show(message)
    }
    alertDialog.dismiss()
    hideKeyboard(editText)
}

private fun hideKeyboard(view: EditText) {
    // The application context is enough here, because hiding needs only the field's window token.
    val imm = AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
