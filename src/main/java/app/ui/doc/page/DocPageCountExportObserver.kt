/*
 * When the observed lifecycle reaches onDestroy, calls dismissDialog for the activity. The
 * constructor takes a FragmentActivity but keeps it only as its ComponentActivity supertype, which
 * is what dismissDialog receives.
 */
package app.ui.doc.page

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.export.dismissDialog

class DocPageCountExportObserver(activity: FragmentActivity
) : DefaultLifecycleObserver {
    private val activity: ComponentActivity = activity

    override fun onDestroy(owner: LifecycleOwner) {
        dismissDialog(activity)
    }
}
