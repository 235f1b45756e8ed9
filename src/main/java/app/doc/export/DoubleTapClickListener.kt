/*
 * Click handler that dismisses the bottom sheet and launches an OCR-result job for this page in
 * the fragment's lifecycle scope, unless the tap comes within the double-tap timeout of the
 * previous one.
 */
package app.doc.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.doc.page.DocPageFragment
import app.util3.CoroutineLauncher
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref

/**
 * Dismisses the sheet and launches the page action.
 * A tap within the double-tap timeout of the previous one is ignored.
 */
class DoubleTapClickListener(
    private val lastClickTime: Ref.LongRef,
    private val view: TextView,
    private val sheet: app.widget.dialog.BottomSheet,
    private val fragment: DocPageFragment,
    private val pageId: Long,
    private val pageState: DocPagePair,
    private val pages: List<DocPagePair>,
    private val index: Int,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - lastClickTime.element
        // The time is recorded even for an ignored tap, so a burst of taps, each close to the
        // last, stays suppressed; listeners given the same Ref share this timer.
        lastClickTime.element = now
        // Example: with a 300 ms timeout, taps at 1000 and 1200 ms give a delta of 200, so the
        // second is ignored.
        if (delta > ViewConfiguration.getDoubleTapTimeout()) {
            sheet.dismiss()
            CoroutineLauncher.launch(
                fragment.lifecycleScope,
            ) { OpenOcrResultJob(mode == 0, fragment, pageId, pageState, pages, index) }
        }
    }
}
