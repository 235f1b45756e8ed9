/*
 * Observer shared by two streams on an ImgProcFragment. Kind 0 receives the title string, and any
 * other kind receives the list of scanned pages.
 */
package app.ui.scan2

import androidx.lifecycle.Observer
import app.helper.scan.ScanDocument
import androidx.fragment.app.who
import app.ui.scan.ImgProcFragment
import app.export.FragmentTransitionManager
import app.util5.CommonUtils

class ImgProcResultHandler(val fragment: ImgProcFragment, val kind: Int)
    : Observer<Any?> {
    override fun onChanged(t1: Any?) {
        when(kind) {
            0 -> fragment.state.titleText.value = t1 as String
            else -> {
                val uris = t1 as List<ScanDocument>
                // An empty page list closes the fragment. If no manager is found for fragment.who,
                // the update is dropped.
                if (uris.isEmpty()) {
                    val manager = CommonUtils.findFragment(fragment.who) ?: return
                    FragmentTransitionManager.closeFragment(manager, fragment)
                } else {
                    // A non-empty list replaces the pages completely instead of merging with them.
                    fragment.state.pages.apply {
                        clear()
                        addAll(uris)
                    }
                }
            }
        }
    }
}
