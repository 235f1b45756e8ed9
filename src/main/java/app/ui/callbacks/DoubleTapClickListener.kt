/*
 * Handles clicks on the search screen's image buttons and drops any click that comes within the
 * system double-tap timeout of the previous one. The shared Ref.LongRef holds the last click time,
 * so listeners built with the same reference debounce each other. classId picks the action: 0
 * binds the fragment to a host found by its who value, 1 starts the search, and any other value
 * clears the search field.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.fragment.app.getWho
import app.host.FragmentHost
import app.lookup.HostLookup
import app.ui.convert.SearchPdfFragment
import kotlin.jvm.internal.Ref

// Click handler for the search screen's image buttons that ignores taps within the double-tap timeout;
// classId selects the action.
class DoubleTapClickListener(
    val lastClickTime: Ref.LongRef,
    imageView: ImageView,
    val fragment: SearchPdfFragment,
    val classId: Int,
) : View.OnClickListener {
    val clickedView: View = imageView

    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val elapsedRealtime2 = elapsedRealtime - lastClickTime.element
                // The time is stored even when the click is dropped, so rapid taps keep extending
                // the quiet window: with a 300 ms timeout, taps at 0, 200 and 400 ms after a click
                // are all ignored.
                lastClickTime.element = elapsedRealtime
                if (elapsedRealtime2 > ViewConfiguration.getDoubleTapTimeout()) {
                    val fragmentWho = getWho(fragment)
                    val frag = HostLookup.find(fragmentWho)
                    // When no host is registered for this who value, the click is consumed without
                    // effect.
                    if (frag != null) {
                        FragmentHost.bind(frag, fragment)
                    }
                }
            }
            1 -> {
                val elapsedRealtime3 = SystemClock.elapsedRealtime()
                val elapsedRealtime4 = elapsedRealtime3 - lastClickTime.element
                lastClickTime.element = elapsedRealtime3
                if (elapsedRealtime4 > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.getStartSearch()
                }
            }
            else -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val elapsedRealtime2 = elapsedRealtime - lastClickTime.element
                lastClickTime.element = elapsedRealtime
                if (elapsedRealtime2 > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.getBinding7().searchEdit.setText("")
                }
            }
        }
    }
}
