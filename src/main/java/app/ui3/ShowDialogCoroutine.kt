/*
 * Shows a loading dialog on the fragment's activity, runs PageRegionLoader off the main thread,
 * then stores the results in both the settings copy and the fragment's counts list. The dialog is
 * stored in activityDialogs under its activity, so the final step can find it. It is dismissed
 * there only if the entry is still a Dialog. When the fragment has no activity, no dialog is shown
 * but detection still runs.
 */
package app.ui3

import androidx.core.util.TypedValueCompat
import app.export.activityDialogs
import app.export.dismissDialog
import app.helper.scan.ImagePage
import app.ui.scan.count.CountFragment
import app.update.CommonHelpers
import app.util3.CoroutineLauncher
import app.widget.dialog.Dialog
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.scan2.CountRecordParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowDialogCoroutine(
    private val fragment: CountFragment,
    private val settingsCopy: CountRecordParams,
    private val pageItem: ImagePage
) {
    suspend fun run() {
        val activity = fragment.activity
        if (activity != null) {
            // Dismisses any dialog already shown for this activity before a new one takes its
            // place in activityDialogs.
            dismissDialog(activity)
            val dialogs = activityDialogs
            val dialog: Dialog = CommonHelpers.createDialog(activity, true, false)
            dialog.setDimAmount(CoroutineLauncher.createDimAmount(0.0f, 0.0f, 1.0f))
            dialog.setPendingWidth(0x33000000)
            dialog.setDialogType(1)
            val size = DisplayInfoProvider.instance.displayMetrics()
            val px = TypedValueCompat.dpToPx(260.0f, size).toInt()
            dialog.setHorizontalMargin(px)
            // A failing show is only logged. The dialog is still stored, so the later dismissal
            // path can run.
            try {
                dialog.show()
            } catch (exception: Exception) {
                Log2.error(throwable = exception)
            }
            dialogs[activity] = dialog
            androidx.fragment.app.i_2.v(activity, activity.lifecycle)
        }
        // Loading and detection run on Dispatchers.IO. The writes that follow happen back on the
        // caller's context.
        val results = withContext(Dispatchers.IO) {
            val loader = PageRegionLoader(pageItem, settingsCopy)
            loader.load()
        }
        settingsCopy.records = results
        // Throws if the fragment's state is unset, after detection has already run and the dialog
        // is still open.
        val state = fragment.state ?: throw UninitializedPropertyAccessException("lateinit property state has not been initialized")
        val records = settingsCopy.records
        val target = state.counts
        target.clear()
        target.addAll(records)
        val currentActivity = fragment.activity
        // The activity is read again because the fragment may have been detached while detection
        // ran.
        if (currentActivity != null && activityDialogs[currentActivity] is Dialog) {
            dismissDialog(currentActivity)
        }
    }
}
