package app.ui.scan2

import androidx.core.util.TypedValueCompat
import app.base.AppContext
import app.export.dismissLoadingDialog
import app.export.loadingDialogs
import app.export.observeLoadingDialog
import app.system.DisplayInfoProvider
import app.system.Log2
import app.ui.BaseComposeFragment
import app.ui.scan.excel.ExcelFragment
import app.update.CommonHelpers
import app.update.RewardGate
import app.util3.CoroutineLauncher
import app.util5.CommonUtils
import app.util9.ArgsBuilder
import app.widget.dialog.Dialog
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList

class ExcelExportAction(private val fragment: BaseComposeFragment, private val state: ScanState, private val title: String) {
    suspend fun invoke() {
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_excel")
        val result = RewardGate.awaitReward(fragment.requireActivity(), "1002-3-9", true)
        // Stops when the reward gate does not succeed, so no dialog is shown and nothing is
        // exported.
        if (!result.isSuccess) return
        val activity = fragment.getActivity()
        if (activity != null) {
            // Replace any loading dialog already shown for this activity
            dismissLoadingDialog(activity)
            val dialogs = loadingDialogs
            val dialog = CommonHelpers.createLoadingDialog(activity, true, false)
            dialog.position = CoroutineLauncher.dialogPosition(0.0f, 0.0f, 1.0f)
            dialog.maskColor = 855638016
            dialog.style = 1
            // The width is 260 dp converted for the current display, e.g. 780 px at density 3.
            dialog.width = TypedValueCompat.dpToPx(260f, DisplayInfoProvider.displayMetrics()).toInt()
            try {
                dialog.show()
            } catch (e: Exception) {
                Log2.error(throwable = e)
            }
            // Registered in loadingDialogs so the dismiss below and the lifecycle observer can
            // find it.
            dialogs[activity] = dialog
            observeLoadingDialog(activity, activity.lifecycle)
        }
        state.viewModel.savePages()
        val currentActivity = fragment.getActivity()
        // The activity is looked up again after savePages, because the fragment may no longer be
        // attached by then.
        if (currentActivity != null && loadingDialogs[currentActivity] is Dialog) {
            dismissLoadingDialog(currentActivity)
        }
        val list = ArrayList<kotlin.String>()
        // Paths are collected in page order, one entry per page.
        for (scanDocument in state.pages) {
            list.add(scanDocument.getPathIfExists())
        }
        val excelFragment = ExcelFragment.newInstance(title, list)
        val strArr = arrayOf<kotlin.String>()
        CommonUtils.getDefault().open(excelFragment, 2, ArgsBuilder.fromArray(strArr))
    }
}
