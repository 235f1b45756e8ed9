/*
 * When the observed owner is destroyed, dismisses the dialog tied to the activity given to the
 * constructor.
 */
package app.ui.file

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class FileSelectFragmentDismissObserver(activity: FragmentActivity) : DefaultLifecycleObserver {
    val activity: ComponentActivity = activity

    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
