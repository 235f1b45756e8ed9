/*
 * Calls dismissDialog on the activity captured at construction once the observed lifecycle is
 * destroyed; the owner passed in is unused.
 */
package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class DocPageCountActivityExportObserver(private val activity: ComponentActivity
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
