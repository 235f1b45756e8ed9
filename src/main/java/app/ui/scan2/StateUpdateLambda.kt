/*
 * Applies a value pushed into the fragment's editor state. Mode 0 treats it as the title; any
 * other mode treats it as the new page list. An empty list dismisses the fragment found under its
 * who name instead of clearing the pages.
 */
package app.ui.scan2

import androidx.fragment.app.getWho
import app.export.FragmentTransitionManager
import app.helper.scan.ScanDocument
import app.ui.scan.ImgProcFragment2
import app.util5.CommonUtils
import app.util8.MutableListUtils

class StateUpdateLambda(private val fragment: ImgProcFragment2, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A value that is not a String throws ClassCastException.
                fragment.state.title.value = value as String
            }
            else -> {
                val pages = value as List<ScanDocument>
                // When the list is empty, the current pages are left as they are, and nothing
                // happens if no fragment is registered under that name.
                if (pages.isEmpty()) {
                    val fragment3 = CommonUtils.getByName(fragment.getWho())
                    if (fragment3 != null) {
                        FragmentTransitionManager.Companion.dismissFragment(fragment3, fragment)
                    }
                } else {
                    // The list is cleared and then refilled, so observers see the replacement
                    // pages in the order they arrived.
                    fragment.state.pages.clear()
                    MutableListUtils.addAllTo(pages, fragment.state.pages)
                }
            }
        }
    }
}
