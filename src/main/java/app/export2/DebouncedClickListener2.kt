/*
 * Dismisses the sheet and launches MergeAndShareTask or MergeTask in the activity's lifecycle
 * scope, unless the click comes within the double-tap timeout of the previous click recorded in
 * the shared LongRef.
 */
package app.export2

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.file.FileMergeFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DebouncedClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val view: TextView,
    private val sheet: BottomSheet,
    private val activity: FragmentActivity,
    private val mergeFragment: FileMergeFragment,
    private val action: Int // 0 runs MergeAndShareTask, any other value MergeTask
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (action == 0) {
            val currentTime = SystemClock.elapsedRealtime()
            // The stamp is stored before the check, even for ignored clicks, so with a 300 ms
            // timeout, taps 200 ms apart keep being ignored until a pause longer than 300 ms.
            val elapsed = currentTime - lastClickTime.element
            lastClickTime.element = currentTime
            if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                sheet.dismiss()
                activity.lifecycleScope.launch { MergeAndShareTask(mergeFragment).run() }
            }
        } else {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsed = currentTime - lastClickTime.element
            lastClickTime.element = currentTime
            if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                sheet.dismiss()
                activity.lifecycleScope.launch { MergeTask(mergeFragment).run() }
            }
        }
    }
}
