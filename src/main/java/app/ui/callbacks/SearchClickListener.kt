/*
 * Handles three clickable actions of a SearchConvertFragment through one listener class, where the
 * type code picks the action: 0 closes the fragment, 1 runs its search, and any other code clears
 * the search input. Every action is debounced by the same rule. The time since the previous click
 * stored in the LongRef must exceed the system double-tap timeout. The stored time is updated even
 * when a click is ignored.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.fragment.app.who

import app.ui.convert.SearchConvertFragment
import app.export.FragmentTransitionManager
import app.util5.CommonUtils

import kotlin.jvm.internal.Ref

class SearchClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: ImageView,
    private val fragment: SearchConvertFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> { // Back
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Nothing happens if CommonUtils.getByName returns null for fragment.who.
                    CommonUtils.getByName(fragment.who)?.let { manager ->
                        FragmentTransitionManager.closeFragment(manager, fragment)
                    }
                }
            }

            1 -> { // Triggers search
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    fragment.search()
                }
            }

            else -> { // Clears the search text
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Clearing the text goes through the input's normal setText, so any watchers
                    // on the field see the change.
                    fragment.binding.input.setText("")
                }
            }
        }
    }
}
