/*
 * Handles a tap on one of the sort options in a bottom sheet; kind picks the sort code that the
 * tap applies. Each branch first debounces the tap through lastClickTime. It then refreshes the
 * icons with updateSortIcons, passes a flag to onSelected and the new FileSortBy to
 * onOrderChanged, and dismisses the sheet. Because lastClickTime is a Ref, all listeners built
 * with the same Ref share one debounce clock.
 */
package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import app.crop.model.FileSortBy
import app.scan.databinding.FileSortByDialogBinding
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref

class SortOptionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: LinearLayout,
    private val binding: FileSortByDialogBinding,
    private val onSelected: (Boolean) -> Unit,
    private val onOrderChanged: (FileSortBy) -> Unit,
    private val sheet: BottomSheet,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        // Kind 0 uses code 3, kind 1 uses -3, kind 2 uses -1, kind 3 uses 1, kind 4 uses -2, and
        // any other kind uses 2. Each branch passes the same code to both updateSortIcons and
        // FileSortBy.
        when (kind) {
            0 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                // The time is stored even when the tap is then ignored, so taps that keep coming
                // within the timeout keep being dropped. With a 300 ms timeout, after an accepted
                // tap at 0, taps at 200 and 400 ms are both ignored.
                lastClickTime.element = currentTime
                // The comparison is strictly greater, so a tap that comes exactly at the timeout
                // is still ignored.
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, 3)
                    onSelected(false)
                    onOrderChanged(FileSortBy(3))
                    // Only an accepted tap dismisses the sheet; an ignored tap leaves it open.
                    sheet.dismiss()
                }
            }
            1 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, -3)
                    onSelected(false)
                    onOrderChanged(FileSortBy(-3))
                    sheet.dismiss()
                }
            }
            2 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, -1)
                    // onSelected gets true only for codes -1 and 1 (kinds 2 and 3); every other
                    // branch passes false.
                    onSelected(true)
                    onOrderChanged(FileSortBy(-1))
                    sheet.dismiss()
                }
            }
            3 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, 1)
                    onSelected(true)
                    onOrderChanged(FileSortBy(1))
                    sheet.dismiss()
                }
            }
            4 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, -2)
                    onSelected(false)
                    onOrderChanged(FileSortBy(-2))
                    sheet.dismiss()
                }
            }
            else -> {
                val currentTime = SystemClock.elapsedRealtime()
                val timeDiff = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
                    updateSortIcons(binding, 2)
                    onSelected(false)
                    onOrderChanged(FileSortBy(2))
                    sheet.dismiss()
                }
            }
        }
    }
}
