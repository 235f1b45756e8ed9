package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

/**
 * Dismisses the dialog held for the activity (app.export.activityDialogs) when the activity is
 * destroyed.
 */
class HoldDialogObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
