package app.ui.file

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

/**
 * Works like FileSelectFragmentDismissObserver but takes a ComponentActivity directly.
 */
class FileSelectActivityDismissObserver(val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity) // Dismiss the dialog when the activity is destroyed
    }
}
