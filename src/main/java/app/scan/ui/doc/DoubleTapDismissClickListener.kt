/*
 * Handles the cancel button of the all-pages progress dialog. After the repeat-tap filter, it
 * cancels the recognition job and then dismisses the dialog, logging any exception from the
 * dismissal instead of rethrowing it.
 */
package app.scan.ui.doc

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import kotlinx.coroutines.Job
import logging.logError
import popup.AppDialog

class DoubleTapDismissClickListener(
    val view: View,
    val dialog: AppDialog,
    val job: Job,
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(p0: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime
        lastClickTime = now
        // taps within the double-tap timeout are ignored
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return
        // Cancelled before dismissing, so the work is stopped even if dismiss throws.
        job.cancel(null)
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            logError(e = e)
        }
    }
}
