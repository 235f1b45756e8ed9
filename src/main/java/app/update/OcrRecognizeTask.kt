/*
 * Shows a progress dialog while it forwards every value from a source Flow to a FlowCollector. The
 * class is itself a suspend function over a FlowCollector, so an instance can serve as a flow
 * body. The dialog is recorded in activityDialogs for its activity, and a lifecycle observer
 * dismisses it if the activity is destroyed during collection. When collection ends, whether
 * normally, by exception or by cancellation, the observer is removed and the recorded dialog is
 * dismissed.
 */
package app.update

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.activityDialogs
import app.export.dismissDialog
import app.scan.databinding.SimpleProgressDialogBinding
import app.system.Log2
import app.ui.helper.ToastHelper
import app.util.stringRes
import app.widget.dialog.Dialog
import com.norvetor.scanner.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Manages the OCR recognition process and displays progress. */
class OcrRecognizeTask<T>(
    private val activity: ComponentActivity,
    private val source: Flow<T>
) : suspend (FlowCollector<T>) -> Unit {

    /**
     * Calling the instance runs recognize with the given collector.
     */
    override suspend fun invoke(collector: FlowCollector<T>) = recognize(collector)

    suspend fun recognize(
        collector: FlowCollector<T>
    ) {
        val activity = activity
        val text = stringRes(R.string.ocr_recognizing)
        // Dismisses any dialog already recorded for this activity before a new one is shown.
        dismissDialog(activity)
        val binding = SimpleProgressDialogBinding.inflate(LayoutInflater.from(activity))
        binding.tvMessage.text = text
        val dialog = Dialog(activity)
        dialog.customView = binding.root
        dialog.dismissOnTouch = true
        dialog.horizontalMargin = 0
        dialog.dimAmount = 0.1f.coerceIn(0f, 1f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener {
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
        }
        // Recorded even when show threw, so dismissDialog can still find it.
        activityDialogs[activity] = dialog
        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismissDialog(activity)
            }
        }
        activity.lifecycle.addObserver(observer)

        // Set on the first emitted value, so an empty source leaves it false.
        var isSuccess = false
        try {
            source.collect { value ->
                isSuccess = true
                collector.emit(value)
            }
        } finally {
            activity.lifecycle.removeObserver(observer)
            if (activityDialogs[activity] is Dialog) {
                dismissDialog(activity)
            }
        }
        // Reached only after normal completion; if collect threw, the exception leaves before this
        // toast.
        if (!isSuccess) {
            ToastHelper.show(stringRes(R.string.ocr_no_text))
        }

    }
}
