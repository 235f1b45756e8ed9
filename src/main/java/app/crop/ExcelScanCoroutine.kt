/*
 * Runs as a suspend block that logs an analytics event and checks reward eligibility. If the check
 * succeeds, it saves the cropped pages behind a progress dialog. It then opens ExcelFragment with
 * filePath and the image path of each page.
 */
package app.crop

import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.BaseComposeFragment
import app.ui.holdDialog
import app.ui.scan.excel.ExcelFragment
import app.widget.dialog.Dialog
import com.umeng.analytics.MobclickAgent
import app.update.RewardGate
import app.context.AppContext
import app.util5.CommonUtils
import kotlinx.coroutines.CoroutineScope

class ExcelScanCoroutine(
    private val fragment: BaseComposeFragment,
    private val viewModelHolder: CropState,
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_excel")

        val activity = fragment.requireActivity()
        // Any result that is not a success ends the coroutine here, before any dialog is shown or
        // any page is saved.
        val result = RewardGate.checkRewardEligibility(activity, "1002-3-9", true)
        if (!result.isSuccess) {
            return
        }

        // Show the progress dialog while the pages are saved
        // With no attached activity the save still runs, only without a dialog.
        fragment.activity?.let { holdDialog(it) }

        viewModelHolder.viewModel.savePages()

        // The activity is read again after the suspending save because the fragment may have been
        // detached meanwhile. The dialog is dismissed only if one is still registered for that
        // activity.
        val finishedAct = fragment.activity
        if (finishedAct != null && activityDialogs[finishedAct] is Dialog) {
            dismissDialog(finishedAct)
        }

        // The list accepts nulls, so it keeps exactly one entry per page, in page order.
        val list = ArrayList<String?>()
        for (page in viewModelHolder.pages) {
            list.add(page.imagePath())
        }
        val excelFragment = ExcelFragment.newInstance(filePath, list)
        val ss = emptyArray<String>()
        CommonUtils.getDefault().start(excelFragment, 2, ss.toList())
    }
}
