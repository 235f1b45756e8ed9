/*
 * Progress listener for the all-pages dialog. It writes each progress value and its text into the
 * dialog's views, or cancels the dialog when the value is negative.
 */
package app.scan.ui.doc

import app.scan.databinding.OcrProgressDialogBinding
import popup.AppDialog

class OcrProgressUpdater(val dialog: AppDialog, val b: OcrProgressDialogBinding) : (Float, CharSequence) -> Unit {

    override fun invoke(progress: Float, msg: CharSequence) {
        // a negative progress means the recognition stopped
        if (progress < 0f) {
            // Cancel rather than dismiss, so the cancel listener set by RecognizeAllClickListener
            // runs and cancels the job.
            dialog.cancel()
            return
        }

        b.progress.setProgress(progress)
        b.progressText.text = msg
    }
}
