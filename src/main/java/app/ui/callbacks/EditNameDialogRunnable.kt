package app.ui.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.scan.databinding.ConvertEditNameDialogBinding

/**
 * The rename prompt's input once shown: kind 0 takes the focus with the name selected, kind 1
 * (a little later, once the window has focus) opens the keyboard.
 */
class EditNameDialogRunnable(private val binding: ConvertEditNameDialogBinding, private val kind: Int) : Runnable {
    override fun run() {
        val input = binding.nameInput
        if (kind == 0) {
            input.requestFocus()
            input.selectAll()
        } else {
            val manager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.showSoftInput(input, 0)
        }
    }
}
