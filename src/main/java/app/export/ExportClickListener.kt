/*
 * Starts an Excel export from a click while ignoring clicks that come too close together. The
 * constructor keeps a shared click clock, the layout, the activity, the fragment and the item
 * list. On each click the branch for the action code updates the clock and, if the gap exceeds the
 * double-tap timeout, logs an analytics event and then launches ExportExcelCoroutine with the
 * fragment and items. That coroutine runs in the activity's lifecycleScope, so it is cancelled
 * when the activity is destroyed.
 */
package app.export

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.doc2.ExportExcelCoroutine
import com.umeng.analytics.MobclickAgent
import l1.AppContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Logs the export event and starts the export job unless the click follows the previous one
// within the double-tap timeout; the last click time is updated on every click.
class ExportClickListener(val lastClickTime: Ref.LongRef, layout: FrameLayout, activity: FragmentActivity, val fragment: Fragment, val items: List<String>, val action: Int) : View.OnClickListener {

    /**
     * The FrameLayout is stored under the wider View type; the cast in each branch narrows it
     * back, which succeeds because the constructor only accepts a FrameLayout.
     */
    val layout: View = layout
    /**
     * The activity is kept as a ComponentActivity, which is enough to reach lifecycleScope.
     */
    val activity: ComponentActivity = activity

    /**
     * The clicked view is ignored; the branches use only the fields captured at construction.
     */
    override fun onClick(view: View) {
        // Each action runs the Excel export of app.ui.doc2 (the former copies of the job are left
        // out of the build).
        when(action) {
            // Every branch, else included, runs the same steps, so the action code does not change
            // what happens.
            0 -> {
                // The same LongRef can be shared with other listeners, so a click on one of them
                // can block a quick click on another.
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                // A gap equal to or below the timeout skips both the event and the export, but the
                // stored time is already updated, so repeated quick taps keep being ignored.
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    // The event is logged before the job starts, so it is counted even if the
                    // export later fails or is cancelled.
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    // Each click that passes starts a new job; a second slow click while an export
                    // is still running launches another one.
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
            1 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
            2 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
            3 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
            4 -> {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
            else -> {
                // Codes outside 0 to 4 get the same export as the numbered actions.
                val currentTime = SystemClock.elapsedRealtime()
                val elapsed = currentTime - lastClickTime.element
                lastClickTime.element = currentTime
                if(elapsed > ViewConfiguration.getDoubleTapTimeout()) {
                    val v = layout as FrameLayout
                    MobclickAgent.onEvent(AppContext.get(), "xd_click_doc_export_excel")
                    activity.lifecycleScope.launch(block = ExportExcelCoroutine(fragment, items))
                }
            }
        }
    }
}
