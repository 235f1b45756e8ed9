/*
 * Shows a single-line edit dialog prefilled with the current title. After it returns, a non-blank
 * trimmed name is stored in both the state holder and the view model, and then the dialog is
 * dismissed and the keyboard hidden.
 */
package app.ui.cert

import android.view.inputmethod.InputMethodManager
import app.ui.BaseComposeFragment
import app.export.showSingleEditDialog
import com.norvetor.scanner.R
import app.context.AppContext

suspend fun renameDialogCoroutine(stateHolder: CertProcState, fragment: BaseComposeFragment) {
    val hint = fragment.getString(R.string.file_name)
    val content = stateHolder.title.value
    val defaultText = stateHolder.title.value
    val btnText = fragment.getString(R.string.ok)
    val activity = fragment.requireActivity()
    
    // 弹出单行输入框
    val pair = showSingleEditDialog(
        activity, hint, null, defaultText, content, true, 255, 1, false, btnText
    )
    
    val dialog = pair.first
    val editText = pair.second
    
    // Trimming makes whitespace-only input empty, so that input leaves the title unchanged, just
    // as empty input does.
    val newName = editText.text?.toString()?.trim()
    // 更新 ViewModel 状态
    if (!newName.isNullOrEmpty()) {
        stateHolder.title.value = newName
        stateHolder.viewModel?.setDocumentName(newName)
    }
    dialog.dismiss()
    
    // 隐藏键盘
    val imm = AppContext.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(editText.windowToken, 0)
}
