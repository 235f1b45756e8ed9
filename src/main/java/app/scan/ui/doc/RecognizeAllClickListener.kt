/*
 * Handles the "all pages" choice in the recognition sheet. It closes the sheet, creates an
 * OcrProgress and launches OcrRecognizeCoroutine. It then builds a progress dialog tied to that
 * job and progress object. Cancelling the dialog cancels the job through OcrCancelListener. The
 * cancel button cancels the job and dismisses the dialog. A negative progress value cancels the
 * dialog through OcrProgressUpdater. When the progress bar completes, OcrDismissAction dismisses
 * the dialog.
 */
package app.scan.ui.doc

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.scan.databinding.OcrProgressDialogBinding
import base.HeldDialogs
import base.OcrProgress
import com.norvetor.scanner.R
import ext.resString
import kotlinx.coroutines.launch
import logging.logError
import popup.AppDialog
import popup.BottomSheet
import viewer.DocPageViewModel

class RecognizeAllClickListener(
    val view: View,
    val sheet: BottomSheet,
    val fragment: Fragment,
    val docId: Long,
    val pageId: Long,
    val viewModel: DocPageViewModel
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(p0: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime
        lastClickTime = now
        // taps within the double-tap timeout are ignored
        if (delta <= ViewConfiguration.getDoubleTapTimeout()) return
        // The sheet closes before the job starts and before the progress dialog is built.
        sheet.dismiss()
        val progress = OcrProgress()
        // The job is launched before the dialog is built because the dialog's cancel paths need
        // its handle.
        val job = fragment.lifecycleScope.launch {
            OcrRecognizeCoroutine(fragment, docId, pageId, progress, viewModel).run()
        }
        // The title ends in ": " and the progress text, such as "3/4", is shown beside it.
        val title = resString(R.string.recognizing) + ": "
        HeldDialogs.dismiss(fragment)
        val dialogs = HeldDialogs.dialogs
        val context = fragment.requireContext()
        val b = OcrProgressDialogBinding.inflate(LayoutInflater.from(context))
        b.title.text = title
        val dialog = AppDialog(context)
        dialog.contentView = b.root
        dialog.wrapContent = true
        // Touch outside does not cancel; only the listeners set below end the work.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(OcrCancelListener(job))
        // Connects progress reported by the coroutine to this dialog's views.
        progress.setListener(OcrProgressUpdater(dialog, b))
        b.progress.setOnComplete(OcrDismissAction(dialog))
        val cancel = b.cancel
        cancel.setOnClickListener(DoubleTapDismissClickListener(cancel, dialog, job))
        try {
            dialog.show()
        } catch (e: Exception) {
            logError(e = e)
        }
        // Recorded after show, so a later HeldDialogs.dismiss or the observer below can close it.
        dialogs[fragment] = dialog
        fragment.lifecycle.addObserver(DialogCleanupObserver(fragment))
    }
}
