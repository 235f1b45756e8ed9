/*
 * Calls dismissDialog when the observed lifecycle reaches onDestroy. The FragmentActivity it
 * receives is stored only as a ComponentActivity, the type dismissDialog takes.
 */
package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class DocPageExportObserver(activity: FragmentActivity
) : DefaultLifecycleObserver {
    private val activity: ComponentActivity = activity

    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
