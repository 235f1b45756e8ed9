/*
 * Handles a tap coming from the bottom sheet. A tap that follows the previous one too closely is
 * dropped. Otherwise the sheet is dismissed and a PageRefreshTask for the page runs in the
 * activity's lifecycle scope.
 */
package app.doc.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.data.dao.DocPage
import app.helper.scan.ScanDocument

class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    view: TextView,
    val sheet: BottomSheet,
    activity: FragmentActivity,
    val scanDocument: ScanDocument,
    val fragment: DocPageFragment,
    val page: DocPage
) : View.OnClickListener {
    val view: View = view
    val activity: ComponentActivity = activity

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        val timeDiff = currentTime - lastClickTime.element
        // The shared time is overwritten on every tap, so a fast burst stays ignored. With a 300
        // ms timeout, taps at 1000 ms and 1200 ms run only the first, and a third tap at 1400 ms
        // is also dropped.
        lastClickTime.element = currentTime

        // Clicks within the double-tap timeout of the previous one are ignored
        if (timeDiff > ViewConfiguration.getDoubleTapTimeout()) {
            sheet.dismiss()
            activity.lifecycleScope.launch {
                PageRefreshTask(scanDocument, fragment, page).run()
            }
        }
    }
}
