/*
 * Debounces clicks on a bottom sheet item. A click that gets through closes the sheet and runs
 * WatermarkDialogTask on the activity's lifecycle scope.
 */
package app.doc.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.dao.DocPage
import app.ui.doc.page.DocPageFragment
import app.widget.dialog.BottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class DebouncedSheetClickListener(
    private val lastClickTime: Ref.LongRef,
    private val layout: FrameLayout,
    private val sheet: BottomSheet,
    private val activity: FragmentActivity,
    private val forceReload: Boolean,
    private val fragment: DocPageFragment,
    private val pageStore: DocPage,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so changes to the wall clock cannot skew the gap. A click
        // acts only when more than the double-tap timeout has passed since the last recorded
        // click.
        if (now - lastClickTime.element > ViewConfiguration.getDoubleTapTimeout()) {
            sheet.dismiss()
            activity.lifecycleScope.launch {
                WatermarkDialogTask(forceReload, activity, fragment.getViewModel(), fragment.state.recomposeScope, pageStore).run()
            }
        }
        // The stamp moves on every click, ignored ones included, so a steady burst of fast taps
        // stays suppressed after the first.
        lastClickTime.element = now
    }
}
