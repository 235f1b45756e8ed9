/*
 * Dismisses the given dialog when invoked; used as the progress bar's completion callback.
 */
package app.scan.ui.doc

import popup.AppDialog

class OcrDismissAction(val dialog: AppDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
