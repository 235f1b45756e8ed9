package app.export

import app.dialog.DialogActionListener
import app.scan.databinding.DialogSingleEditBinding
import app.widget.dialog.Dialog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

/**
 * The single-edit dialog's buttons (DialogHoldCoroutine): index 0, the positive one, hands the
 * dialog and its edit field to the caller waiting in showSingleEditDialog; 1, the negative one,
 * closes the dialog and cancels that wait.
 */
class ActionBarContent(
    private val binding: DialogSingleEditBinding,
    private val scope: ProducerScope<Any?>,
    private val index: Int
) : DialogActionListener {
    override fun onAction(dialog: Dialog) {
        if (index == 0) {
            scope.trySend(Pair(dialog, binding.editText))
        } else {
            dialog.cancel()
            scope.cancel()
        }
    }
}
