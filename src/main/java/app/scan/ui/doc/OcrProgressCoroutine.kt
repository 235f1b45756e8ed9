/*
 * Runs recognition of the current page behind a loading dialog, then reports the outcome. It
 * replaces any held dialog with the loading dialog and records it in HeldDialogs. Next it suspends
 * on recognizeCurrentPage and dismisses the dialog afterwards. Finally it either toasts that no
 * text was found or opens OcrResultFragment for the document and page named in the result.
 */
package app.scan.ui.doc

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.scan.databinding.LoadingDialogBinding
import base.HeldDialogs
import base.Navigator
import com.norvetor.scanner.R
import ext.resString
import logging.logError
import ocr.OcrResult
import popup.AppDialog
import ui.toast
import viewer.OcrResultFragment

class OcrProgressCoroutine(val target: DocPageFragment) {
    suspend fun run() {
        val fragment: Fragment = target
        val msg = resString(R.string.ocr_recognizing)
        HeldDialogs.dismiss(fragment)
        val dialogs = HeldDialogs.dialogs
        val context = fragment.requireContext()
        val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))
        binding.message.text = msg
        val dialog = AppDialog(context)
        dialog.contentView = binding.root
        dialog.wrapContent = true
        dialog.backgroundColor = 0
        dialog.dimRange = 0.1F..0.5F
        // Touch outside does not cancel, and the cancel listener does nothing, so recognition
        // carries on even if the dialog is cancelled.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(ProgressNoopCancelListener())
        // A failed show is only logged; the dialog is still recorded and recognition still runs.
        try {
            dialog.show()
        } catch (e: Exception) {
            logError(e = e)
        }
        dialogs[fragment] = dialog
        fragment.lifecycle.addObserver(DialogCleanupObserver(fragment))
        val result = target.viewModel.recognizeCurrentPage()
        // Only dismisses when the entry held for the fragment is an AppDialog.
        if (HeldDialogs.dialogs[fragment] is AppDialog) {
            HeldDialogs.dismiss(fragment)
        }
        // Failed recognition ends here with no message.
        if (result.isSuccess()) {
            val item = result.data as OcrResult
            if (!item.hasText) {
                toast(resString(R.string.ocr_no_text))
            } else {
                // The ids come from the result rather than from the fragment.
                Navigator.current.show(OcrResultFragment.newInstance(item.docId, item.pageId), 2, null)
            }
        }
    }
}
