/*
 * Shows a dialog over the fragment's activity, saves changed pages in parallel, and then
 * navigates. Any earlier dialog for the activity is dismissed first, and the new one is recorded
 * in activityDialogs. Each page with changes gets two concurrent jobs, and all of them are awaited
 * before the dialog is dismissed. Then a document fragment may replace the current one, and after
 * a 200 ms pause the stack pops to the tag from wiring.block before finishRecount runs. With no
 * activity, no dialog is shown, but saving and navigation still run.
 */
package app.ui3

import androidx.core.util.TypedValueCompat
import androidx.fragment.app.who
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import app.navigation.FragmentHosts
import app.ui.BaseComposeFragment
import app.ui.helper.AppHelper
import app.ui.scan2.FragmentTags
import app.util3.CommonUtils
import app.util3.CoroutineLauncher
import app.system.DisplayInfoProvider
import app.system.Log2
import app.update.CommonHelpers
import app.widget.dialog.Dialog

suspend fun ScanDialogCoroutine(
    scope: CoroutineScope,
    fragment: BaseComposeFragment,
    state: CountComposeState,
) {
    val dialogMap = activityDialogs
    fragment.activity?.let { activity ->
        dismissDialog(activity)
        val dialog = CommonHelpers.createDialog(activity, true, false).apply {
            dimAmount = CoroutineLauncher.dimAmountOf(0.0f, 0.0f, 1.0f)
            backgroundColor = 855638016
            dialogType = 1
            // 260 dp converted with the display metrics; at density 2 this gives 520 px.
            val horizontalMarginPx =
                TypedValueCompat.dpToPx(260f, DisplayInfoProvider.instance.displayMetrics()).toInt()
            horizontalMargin = horizontalMarginPx
        }
        // A failed show is only logged, and the dialog is still recorded so the later dismiss
        // runs.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log2.logError(throwable = e)
        }
        dialogMap[activity] = dialog
        androidx.fragment.app.i_2.v(activity, activity.lifecycle)
    }

    val jobs = mutableListOf<Job>()

    state.pages.forEach { page ->
        if (page.hasChanges()) {
            // Both jobs for a page are launched without waiting, so their order relative to each
            // other is not fixed.
            jobs.add(CoroutineLauncher.launchJob(scope = scope) { ItemLoadCoroutine(page) })
            jobs.add(CoroutineLauncher.launchJob(scope = scope) { ItemSaveCoroutine(page) })
        }
    }

    CommonUtils.awaitAll(jobs)

    fragment.activity?.let { activity ->
        val dialog = dialogMap[activity]
        if (dialog is Dialog) {
            dismissDialog(activity)
        }
    }

    val docId = state.currentDocId
    // A document id of 0 skips opening a document fragment.
    if (docId != 0L) {
        val docFragment = AppHelper.newDocFragment(docId)
        FragmentHosts.current().replaceFragment(
            docFragment,
            2,
            listOf<String>()
        )
    }

    CommonUtils.delay(200L)

    // block must be non-null here, otherwise this throws.
    val tag = state.wiring.block!!.tag
    val isMainFragment = FragmentTags.isNotMainFragment(tag)
    FragmentHosts.findByWho(fragment.who)?.popToTag(fragment, tag, isMainFragment)
    state.wiring.finishRecount()
}
