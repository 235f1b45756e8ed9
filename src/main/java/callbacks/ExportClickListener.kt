/*
 * Handles taps in an export bottom sheet. After a debounce on a shared timestamp, it dismisses the
 * sheet and launches exportPagesCoroutine in the fragment's lifecycle scope. Mode 0 passes every
 * page, and any other mode passes only the given page, which is also passed on its own in both
 * cases.
 */
package callbacks

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.helper.scan.ScanDocument
import app.ui.scan.ocr.OcrResultFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.ArrayList

internal class ExportClickListener(
    private val lastClickTime: Ref.LongRef,
    view: TextView,
    private val sheet: BottomSheet,
    private val fragment: OcrResultFragment,
    private val page: ScanDocument,
    private val mode: Int,
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val sinceLastClick = elapsedRealtime - lastClickTime.element
                // The timestamp is stored even for ignored taps, so a run of quick taps stays
                // suppressed; with a 300ms timeout, a tap 200ms after the last one does nothing.
                lastClickTime.element = elapsedRealtime
                // Ignores a click that follows the previous one within the double-tap timeout.
                if (sinceLastClick > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    sheet.dismiss()
                    // Copies the view model's pages so the export works on a snapshot of the list
                    // as it was at the tap.
                    val list = ArrayList(fragment.viewModel.pages)
                    fragment.lifecycleScope.launch { exportPagesCoroutine(fragment, list, page) }
                }
            }
            else -> {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val sinceLastClick = elapsedRealtime - lastClickTime.element
                lastClickTime.element = elapsedRealtime
                if (sinceLastClick > ViewConfiguration.getDoubleTapTimeout()) {
                    val textView = this.view as TextView
                    sheet.dismiss()
                    val list = listOf(page)
                    fragment.lifecycleScope.launch { exportPagesCoroutine(fragment, list, page) }
                }
            }
        }
    }
}
