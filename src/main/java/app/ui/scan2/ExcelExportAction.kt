/*
 * Runs the Excel export: it logs an analytics event, waits for the reward-or-VIP gate, shows a
 * hold dialog while the pages are saved, then opens an ExcelFragment with the page title and every
 * page's image path, in page order.
 */
package app.ui.scan2

import app.context.AppContext
import app.export.activityDialogs
import app.export.dismissDialog
import app.ui.BaseComposeFragment
import app.ui.holdDialog
import app.ui.scan.excel.ExcelFragment
import app.update.RewardGate
import app.util5.CommonUtils
import app.widget.dialog.Dialog
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList

class ExcelExportAction(private val fragment: BaseComposeFragment, private val state: PageEditorState, private val title: String) {
    suspend fun invoke() {
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_excel")
        val result = RewardGate.showRewardOrVip(fragment.requireActivity(), "1002-3-9", true)
        // If the gate fails, the export stops here and nothing is saved.
        if (!result.isSuccess) return
        fragment.activity?.let { holdDialog(it) }
        // Throws if the view model was never set.
        state.viewModel!!.savePages()
        val currentActivity = fragment.getActivity()
        // The dialog is dismissed only when this activity's entry is a Dialog.
        if (currentActivity != null && activityDialogs[currentActivity] is Dialog) {
            dismissDialog(currentActivity)
        }
        val list = ArrayList<kotlin.String?>()
        for (scanDocument in state.pages) {
            list.add(scanDocument.imagePath())
        }
        val excelFragment = ExcelFragment.newInstance(title, list)
        // An empty array, so start gets an empty extra list.
        val strArr = arrayOf<kotlin.String>()
        CommonUtils.getDefault().start(excelFragment, 2, strArr.toList())
    }
}
