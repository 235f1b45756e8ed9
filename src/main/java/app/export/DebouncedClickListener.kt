/*
 * Closes a bottom sheet from a click while ignoring clicks that come too close together. The
 * listener is built with a shared click clock, the view it was made for, the sheet and an action
 * code. On each click the branch for that code compares the clock with the current time, stores
 * the new time and, if enough time has passed, dismisses the sheet. Only actions 5 and 7 go
 * further and open a convert fragment after the dismissal. Listeners given the same LongRef
 * debounce against each other's clicks.
 */
package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import app.widget.dialog.BottomSheet
import app.ui.helper.AppHelper
import kotlin.jvm.internal.Ref
import app.util5.CommonUtils

// Dismisses the sheet unless the click follows the previous one within the double-tap timeout;
// the last click time is updated on every click.
class DebouncedClickListener(val lastClickTime: Ref.LongRef, val view: View, val sheet: BottomSheet, val action: Int) : View.OnClickListener {

    /**
     * The parameter shadows the property: each branch reads this.view, the view passed at
     * construction, and never the view that was clicked.
     */
    override fun onClick(view: View) {
        // Every branch, else included, runs the same debounce steps first. Codes not listed, such
        // as 14 or -1, reach else, which only dismisses.
        when (action) {
            // Actions 5 and 7 are held in DebouncedClickListener.2.kt.
            5 -> {
                // elapsedRealtime counts milliseconds since boot and keeps running in deep sleep,
                // so wall-clock changes cannot skew the gap. For example, with a 300 ms timeout, a
                // previous click at 1000 and a click now at 1200, elapsed is 200 and the click is
                // ignored. The clock still moves to 1200, so a further click at 1450 (gap 250) is
                // also ignored: a run of quick taps stays blocked until a pause longer than the
                // timeout.
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                // The test is strictly greater, so a gap exactly equal to the timeout is treated
                // as a repeat. If the ref starts at 0, the first click passes because the time
                // since boot is far above the timeout.
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // For this action the constructor view must be a TextView; otherwise the cast
                    // throws before the sheet is dismissed.
                    val v = this.view as TextView
                    // The sheet is dismissed before the new fragment is created and started.
                    sheet.dismiss()
                    val fragment = AppHelper.newConvertFragment(1)
                    // The fragment is started with the code 3 and an empty list of strings.
                    CommonUtils.getDefault().start(fragment, 3, arrayOf<String>().toList())
                }
            }
            7 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                    val fragment = AppHelper.newConvertFragment(1)
                    CommonUtils.getDefault().start(fragment, 3, arrayOf<String>().toList())
                }
            }
            0 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    // Actions 0 to 3, 8 to 13 and else only dismiss once the debounce check
                    // passes.
                    sheet.dismiss()
                }
            }
            1 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            2 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            3 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            4 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    // Actions 4 and 6 require an ImageView here instead of a TextView; any other
                    // view type makes the cast throw.
                    val v = this.view as ImageView
                    sheet.dismiss()
                }
            }
            6 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as ImageView
                    sheet.dismiss()
                }
            }
            8 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            9 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            10 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            11 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            12 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            13 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
            else -> {
                // Same debounce as the numbered actions: store the time, then dismiss only after a
                // long enough gap.
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = this.view as TextView
                    sheet.dismiss()
                }
            }
        }
    }
}
