/*
 * Lets a view's click act only when it is not part of a fast repeat tap. Every click stores its
 * time in a shared LongRef, and the click acts only if more than the system double-tap timeout has
 * passed since the previous one. For tab 0 the action launches handleIconClick in the fragment's
 * lifecycle scope. Tabs 1 to 3 select the tab one index lower, and any other value selects tab 3.
 */
package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import app.ui.MainFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DoubleTapClickListener(
    private val lastClickTime: Ref.LongRef,
    private val targetView: View,
    private val targetFragment: MainFragment,
    private val targetTab: Int
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (targetTab) {
            0 -> {
                val now = SystemClock.elapsedRealtime()
                // The ref is updated even when the click is ignored, so a burst of rapid taps
                // stays suppressed. For example, with a 300 ms timeout, clicks at 1000 and 1200 ms
                // give an elapsed time of 200, so the second click does nothing.
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    targetFragment.lifecycleScope.launch {
                        handleIconClick()
                    }
                }
            }
            // Tabs 1 to 3 each select the previous index, and the else branch selects 3, so every
            // tab value leads to a valid tab.
            1 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    targetFragment.selectTab(0)
                }
            }
            2 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    targetFragment.selectTab(1)
                }
            }
            3 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    targetFragment.selectTab(2)
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    targetFragment.selectTab(3)
                }
            }
        }
    }

}
