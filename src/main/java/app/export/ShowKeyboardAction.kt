/*
 * Waits 150 ms, then makes the dialog's text field select all of its text on focus and opens the
 * keyboard for it.
 */
package app.export

import app.scan.databinding.DialogSingleEditBinding
import app.ui.helper.AppHelper
import kotlinx.coroutines.delay

class ShowKeyboardAction(
    private val binding: DialogSingleEditBinding
) {
    suspend fun run() {
        delay(150L)
        binding.editText.setSelectAllOnFocus(true)
        AppHelper.showKeyboard(binding.editText)
    }
}
