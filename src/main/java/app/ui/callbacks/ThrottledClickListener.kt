/*
 * Handles four click actions on an image-selection screen, chosen by id, and each action is
 * guarded by the same throttle on a shared LongRef holding the last click time. Id 0 closes the
 * fragment, and the default branch first dismisses authDialog and then closes it. Id 1 toggles
 * select-all. Id 2 posts the selected item ids on the convertImageSelectUpdated FlowBus channel
 * before closing. The activity used for closing is looked up by the fragment's who, and when none
 * is found nothing closes.
 */
package app.ui.callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.who
import app.ui.convert.ConvertSelectImageFragment
import appx.base.FlowBus
import com.norvetor.scanner.R
import app.export.FragmentTransitionManager
import kotlin.jvm.internal.Ref
import app.util5.CommonUtils

class ThrottledClickListener(
    val clickTimer: Ref.LongRef,
    val view: View,
    val fragment: ConvertSelectImageFragment,
    val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                // Clicks arriving within the double-tap timeout of the previous one are ignored
                val now = SystemClock.elapsedRealtime()
                // The timer is updated even when a click is dropped, so a steady run of taps, each
                // within the timeout, keeps being ignored. With a 300 ms timeout and a pass at 700
                // ms, taps at 1000, 1200 and 1400 ms are all dropped.
                val elapsed = now - clickTimer.element
                clickTimer.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val imageView = view as ImageView
                    val tm = FragmentTransitionManager.instances
                    val activity1 = CommonUtils.getByName(fragment.who)
                    if (activity1 != null) {
                        FragmentTransitionManager.closeFragment(activity1, fragment)
                    }
                }
            }

            1 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - clickTimer.element
                clickTimer.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = view as TextView
                    val modeArg = fragment.argMode
                    // In mode 2, a list of more than 35 items (0x23) shows the limit toast and
                    // leaves the selection unchanged.
                    if (modeArg == 2 && fragment.adapter.currentList.size > 0x23) {
                        fragment.showToast(l1.m_2.s(R.string.cvt_image_max))
                    } else {
                        // The selection is rebuilt from scratch: it is cleared, then filled with
                        // every item only if not all were selected, so repeated clicks switch
                        // between all and none.
                        fragment.adapter.selectedItems.clear()
                        if (!fragment.allSelected) {
                            fragment.adapter.selectedItems.addAll(fragment.adapter.currentList)
                        }
                        // updateSelectAllState runs before notifyDataSetChanged, so the fragment's
                        // state changes before the rows rebind.
                        fragment.updateSelectAllState()
                        fragment.adapter.notifyDataSetChanged()
                    }
                }
            }

            2 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - clickTimer.element
                clickTimer.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView1 = view as TextView
                    // An empty selection does nothing: no event is posted and the screen stays
                    // open.
                    if (fragment.adapter.selectedItems.size != 0) {
                        val ids = ArrayList<Int>()
                        val items = fragment.adapter.selectedItems
                        // The ids keep the order of selectedItems, and the list is posted before
                        // backUpSent is set and the fragment closes.
                        for (index in items.indices) {
                            ids.add(items[index].id)
                        }
                        val flow = FlowBus.mutex.channel("convertImageSelectUpdated")
                        flow.post(ids)
                        fragment.backUpSent = true
                        val tm = FragmentTransitionManager.instances
                        val activity2 = CommonUtils.getByName(fragment.who)
                        if (activity2 != null) {
                            FragmentTransitionManager.closeFragment(activity2, fragment)
                        }
                    }
                }
            }

            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - clickTimer.element
                clickTimer.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView2 = view as TextView
                    // authDialog is dismissed if present and set to null before the fragment
                    // closes, whether or not an activity is then found.
                    fragment.authDialog?.dismiss()
                    fragment.authDialog = null
                    val tm = FragmentTransitionManager.instances
                    val activity3 = CommonUtils.getByName(fragment.who)
                    if (activity3 != null) {
                        FragmentTransitionManager.closeFragment(activity3, fragment)
                    }
                }
            }
        }
    }
}
