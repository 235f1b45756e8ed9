/*
 * Handles taps on the result screen's buttons, choosing the response from the action code fixed at
 * construction. Codes 0 and 1 start fragment transitions 2 and 3. Any other code opens the
 * reward-or-VIP gate and marks the fragment unlocked on success, unless it is already unlocked.
 */
package valmelio

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import app.export.FragmentTransitionManager
import app.ui.scan.dist.ValmeLioFragment
import app.update.RewardGate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Click handler shared by the result screen buttons; clicks arriving within the
// double-tap timeout of the previous one are ignored.
public class ValmeLioClickListener(
    private val lastClickTime: Ref.LongRef,
    private val target: View,
    private val fragment: ValmeLioFragment,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Listeners built with the same LongRef share one last-click time, so a quick tap on one
     * button also suppresses a tap on another.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // The timestamp is stored before the check, so every click, ignored or not,
                // restarts the window. With a 300 ms timeout, clicks at 1000, 1200 and 1400 ms
                // after an idle period let only the one at 1000 through.
                val interval = elapsedRealtime - lastClickTime.element
                lastClickTime.element = elapsedRealtime
                if (interval > ViewConfiguration.getDoubleTapTimeout()) {
                    FragmentTransitionManager.getDefault().runTransition(fragment, 2)
                }
            }
            1 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - lastClickTime.element
                lastClickTime.element = elapsedRealtime
                if (interval > ViewConfiguration.getDoubleTapTimeout()) {
                    FragmentTransitionManager.getDefault().runTransition(fragment, 3)
                }
            }
            else -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val interval = elapsedRealtime - lastClickTime.element
                lastClickTime.element = elapsedRealtime
                if (interval > ViewConfiguration.getDoubleTapTimeout()) {
                    // A null unlocked value counts as locked, so the gate is still shown.
                    if (fragment.unlocked.value != true) {
                        fragment.lifecycleScope.launch {
                            val activity = fragment.requireActivity()
                            val result = RewardGate.showRewardOrVip(activity, "1002-3-7")
                            // A failed gate leaves the flag unchanged.
                            if (result.isSuccess) {
                                fragment.unlocked.value = true
                            }
                        }
                    }
                }
            }
        }
    }
}
