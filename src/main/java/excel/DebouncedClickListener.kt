/*
 * Debounces taps on the Excel screen's export controls and launches the matching export coroutine
 * in the fragment's lifecycle scope. Listeners built on the same LongRef share one debounce
 * window. Kind 0 or 1 runs exportExcel, and any other kind runs showExport with the view model's
 * document.
 */
package excel

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.ui.scan.excel.ExcelFragment
import appx.widget.TextViewX
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: View,
    private val fragment: ExcelFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                // The stamp is updated on every tap, including rejected ones, so a tap is accepted
                // only when the gap since the previous tap exceeds the double-tap timeout; with a
                // 300 ms timeout, taps 200 ms apart are all dropped.
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    (this.view as FrameLayout)
                    fragment.lifecycleScope.launch { exportExcel(fragment) }
                }
            }
            else -> {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime.element
                lastClickTime.element = now
                if (elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    (this.view as TextViewX)
                    // A null document means nothing is launched, and the tap still counts toward
                    // the debounce window.
                    fragment.viewModel.document?.let {
                        fragment.lifecycleScope.launch { showExport(fragment, it) }
                    }
                }
            }
        }
    }
}
