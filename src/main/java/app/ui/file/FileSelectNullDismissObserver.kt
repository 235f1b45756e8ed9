package app.ui.file

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import export.dismissDialog

/**
 * On destroy, dismisses with a null activity and then always throws NullPointerException.
 */
class FileSelectNullDismissObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(null)
        throw NullPointerException()
    }
}
