/*
 * Cancels the recognition job passed in whenever the dialog it is attached to is cancelled.
 */
package app.scan.ui.doc

import android.content.DialogInterface
import kotlinx.coroutines.Job

class OcrCancelListener(private val job: Job) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        job.cancel(null)
    }
}
