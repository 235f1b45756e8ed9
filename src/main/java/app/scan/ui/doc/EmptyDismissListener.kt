/*
 * Dismiss listener that does nothing; the export sheet installs it so dismissal triggers no extra
 * step.
 */
package app.scan.ui.doc

import android.content.DialogInterface

class EmptyDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
