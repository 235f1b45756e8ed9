package app.ui

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.FragmentActivity
import app.export.activityDialogs
import app.export.dismissDialog
import app.system.DisplayInfoProvider
import app.system.Log2
import app.update.createDialog

/**
 * Shows the loading dialog over the activity while a job runs. It is the activity's one tracked
 * dialog (app.export.activityDialogs), so the next dismissDialog(activity) closes it.
 */
fun holdDialog(activity: FragmentActivity) {
    dismissDialog(activity)
    val dialog = createDialog(activity, false, false)
    dialog.dimAmount = 0.0f
    dialog.pendingWidth = 0x33000000
    dialog.dialogType = 1
    dialog.horizontalMargin = TypedValueCompat.dpToPx(260f, DisplayInfoProvider.displayMetrics()).toInt()
    try {
        dialog.show()
    } catch (e: Exception) {
        Log2.logError(null, null, e, false, 11)
    }
    activityDialogs[activity] = dialog
    activity.lifecycle.addObserver(HoldDialogObserver(activity))
}
