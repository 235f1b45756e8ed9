package app.ui.file

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

/**
 * On destroy, dismisses the dialog held for the activity given here.
 */
class FileSelectNullDismissObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
