/*
 * Calls dismissDialog on the held activity once the observed lifecycle reaches onDestroy; the
 * owner argument is ignored.
 */
package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class DocPageNullExportObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
