/*
 * Dismisses the dialog HeldDialogs holds for the fragment once that fragment's lifecycle is
 * destroyed.
 */
package app.scan.ui.doc

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import base.HeldDialogs

class DialogCleanupObserver(private val fragment: Fragment) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        HeldDialogs.dismiss(fragment)
    }
}
