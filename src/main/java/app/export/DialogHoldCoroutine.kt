/*
 * Shows a dialog with one text field as the body of a producer coroutine. Both button listeners
 * get the producer scope, so input comes back through it, and this call suspends in awaitClose
 * until that scope's channel closes. The shown dialog is stored in activityDialogs under the
 * activity, and the activity's lifecycle gets a HoldDialogObserver.
 */
package app.export

import androidx.activity.ComponentActivity
import app.dialog.DialogBuilder
import app.scan.databinding.DialogSingleEditBinding
import app.ui.HoldDialogObserver
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

class DialogHoldCoroutine(
    private val activity: ComponentActivity,
    private val builder: DialogBuilder,
    private val message: CharSequence?,
    private val binding: DialogSingleEditBinding,
    private val cancelable: Boolean
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // dismissDialog runs for this activity before the new dialog is shown and stored under the
        // same activityDialogs key.
        dismissDialog(activity)
        val dialog = builder.dialog
        dialog.positiveText = message
        // Both buttons use the same listener type and are told apart only by the last argument: 0
        // here, 1 for the negative button.
        dialog.positiveListener = ActionBarContent(binding, scope, 0)
        dialog.negativeText = l1.m_2.s(R.string.cancel)
        dialog.negativeListener = ActionBarContent(binding, scope, 1)
        val show = builder.show()
        show.animateEnabled = false
        show.setCanceledOnTouchOutside(false)
        // The caller closes the dialog once it has read the input (an empty name may keep it open).
        show.dismissOnTouch = false
        if (cancelable) {
            withContext(Dispatchers.Main) {
                ShowKeyboardAction(binding).run()
            }
        }
        activityDialogs[activity] = show
        activity.lifecycle.addObserver(HoldDialogObserver(activity))
        // The listeners can use the scope only while this call is suspended here.
        scope.awaitClose()
    }
}
