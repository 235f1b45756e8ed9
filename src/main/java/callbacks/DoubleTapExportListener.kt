/*
 * Debounces taps on an export button, then dismisses a bottom sheet and starts an export coroutine
 * in the fragment's lifecycle scope. The `action` value picks the export: 0 runs
 * exportTextCoroutine and any other value runs exportOcrResultSuspend. The last tap time and the
 * export-all choice live in Ref holders, so the time survives between clicks and the flag can be
 * changed by whoever holds the same Ref.
 */
package callbacks

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.scan.ocr.OcrResultFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DoubleTapExportListener(
    val lastClickTime: Ref.LongRef,
    val textView: TextView,
    val bottomSheet: BottomSheet,
    val exportAllFlag: Ref.BooleanRef,
    val fragment: OcrResultFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches debounce the same way and differ only in which suspend function they
        // launch.
        when (action) {
            0 -> {
                // Ignore a repeated tap within the double-tap timeout
                val SystemClock = android.os.SystemClock.elapsedRealtime()
                // On the first tap the stored time is 0, so diff is the whole time since boot and
                // the tap always passes.
                val diff = SystemClock - lastClickTime.element
                // The time is stored even for a rejected tap, so taps 200 ms apart keep each other
                // blocked as long as each gap stays within the timeout.
                lastClickTime.element = SystemClock
                val ViewConfiguration = android.view.ViewConfiguration.getDoubleTapTimeout()

                // With a 300 ms timeout, a tap 200 ms after the last one gives diff 200, which is
                // not above 300, so nothing happens.
                if (diff > ViewConfiguration) {
                    bottomSheet.dismiss()
                    // The flag is read before the launch, so the coroutine uses the choice made at
                    // the moment of the tap.
                    val flag = exportAllFlag.element
                    fragment.lifecycleScope.launch {
                        exportTextCoroutine(fragment, flag)
                    }
                }
            }

            else -> {

                // Ignore a repeated tap within the double-tap timeout
                val SystemClock = android.os.SystemClock.elapsedRealtime()
                val diff = SystemClock - lastClickTime.element
                lastClickTime.element = SystemClock
                val ViewConfiguration = android.view.ViewConfiguration.getDoubleTapTimeout()

                if (diff > ViewConfiguration) {
                    bottomSheet.dismiss()
                    val flag = exportAllFlag.element
                    // Launching in the fragment's lifecycleScope cancels the export if the
                    // fragment is destroyed.
                    fragment.lifecycleScope.launch {
                        exportOcrResultSuspend(fragment = fragment, exportAll = flag)
                    }
                }
            }
        }
    }
}
