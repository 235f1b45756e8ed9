/*
 * Cancel listener that does nothing, so cancelling the single-page loading dialog leaves
 * recognition running.
 */
package app.scan.ui.doc

import android.content.DialogInterface

class OcrNoopCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
    }
}
