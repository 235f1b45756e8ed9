/*
 * Wraps a dialog that holds a round progress view, a label, a message and a cancel button. update
 * clamps the progress and pushes it into the view, which closes the dialog when the progress
 * completes. show opens the dialog only while the progress is below 1. onDismiss runs from the
 * dialog's cancel listener.
 */
package app.export

import android.view.LayoutInflater
import androidx.activity.ComponentActivity

import app.scan.databinding.RoundProgressDialogBinding
import app.ui.holdDialog
import app.update.ActionClickListener
import app.widget.dialog.Dialog
import kotlin.jvm.internal.Ref

class RoundProgressDialogHolder(val activity: ComponentActivity) {
    
    private val binding: RoundProgressDialogBinding
    val dialog: Dialog
    /**
     * update always keeps this in the range 0 to 1. It starts at 0, so show works before any
     * update.
     */
    var progress: Float = 0F
    
    var onDismiss: (() -> Unit)? = null

    init {
        binding = RoundProgressDialogBinding.inflate(LayoutInflater.from(activity))
        dialog = Dialog(activity).apply {
            customView = binding.root
            dismissOnTouch = true
            setCanceledOnTouchOutside(false)
            setOnCancelListener st@{
                onDismiss?.invoke()
            }
        }
        // compose2.DispatchLambda kind 2's body (that grab-bag class is not built): the dialog closes
        // once the progress reaches its end.
        binding.progressView.onComplete = { runCatching { dialog.dismiss() }; Unit }
        val lastClickTime = Ref.LongRef()
        binding.btnCancel.setOnClickListener(ActionClickListener(lastClickTime, binding.btnCancel, this, 1))
    }

    fun show() {
        // Skips opening when the dialog is already showing, and a finished progress keeps it from
        // opening again.
        if (progress < 1.0F && dialog.isShowing.not()) {
            activity.holdDialog(dialog)
            runCatching { dialog.show() }
        }
    }

    fun update(progress: Float, message: CharSequence?) {
        // For example, 1.3 becomes 1.0 and -0.2 becomes 0.
        this.progress = progress.coerceIn(0f, 1f)
        binding.progressView.setProgress(this.progress)
        binding.textProgress.text = message
    }
    
    fun setLabelText(text: String?) {
        binding.textLabel.text = text
    }
}
