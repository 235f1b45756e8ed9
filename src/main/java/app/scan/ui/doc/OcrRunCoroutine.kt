/*
 * Recognizes the current page for a caller that supplies the fragment, ids and view model. It
 * dismisses the dialog it was given and shows its own loading dialog, held in HeldDialogs. Then it
 * suspends on recognizeCurrentPage and dismisses the loading dialog. A success without text shows
 * a toast. A success inside an OcrResultFragment toasts that the retry is complete. Any other
 * success opens OcrResultFragment with the constructor's ids. A non-success ends silently.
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
import viewer.DocPageViewModel
import viewer.OcrResultFragment

class OcrRunCoroutine(
    val dialog: AppDialog,
    val fragment: Fragment,
    val docId: Long,
    val pageId: Long,
    val viewModel: DocPageViewModel
) {
    suspend fun run() {
        // Closes the loading dialog built by OcrDialogClickListener before this one's own dialog
        // is shown.
        dialog.dismiss()

        val s = resString(R.string.ocr_recognizing)
        HeldDialogs.dismiss(fragment)
        val dialogs = HeldDialogs.dialogs

        val context = fragment.requireContext()
        val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))

        binding.message.text = s
        // This local dialog shadows the constructor's dialog from here on, so later references use
        // the new loading dialog.
        val dialog = AppDialog(context).apply {
            contentView = binding.root

            wrapContent = true
            backgroundColor = 0
            dimRange = .1F..0.5F
        }
        dialog.setCanceledOnTouchOutside(false)
        // Cancelling the loading dialog does not stop recognition.
        dialog.setOnCancelListener(OcrNoopCancelListener())
        // A failed show is only logged; recognition still runs.
        try {
            dialog.show()
        } catch (e: Exception) {
            logError(e = e)
        }
        dialogs[fragment] = dialog
        fragment.lifecycle.addObserver(DialogCleanupObserver(fragment))
        val found = viewModel.recognizeCurrentPage()
        // Only dismisses when the entry held for the fragment is an AppDialog.
        if (HeldDialogs.dialogs[fragment] is AppDialog) {
            HeldDialogs.dismiss(fragment)
        }
        if (found.isSuccess()) {
            if (!(found.data as OcrResult).hasText) {
                toast(resString(R.string.ocr_no_text))
                return
            }
            // Already on the result screen, so only a toast is shown instead of opening it again.
            if (fragment is OcrResultFragment) {
                toast(resString(R.string.ocr_retry_complete))
                return
            }
            Navigator.current.show(
                OcrResultFragment.newInstance(docId, pageId),
                2,
                null
            )
        }
    }
}
