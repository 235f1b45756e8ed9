package app.crop

import androidx.core.util.TypedValueCompat
import app.ui.BaseComposeFragment
import app.ui.scan.excel.ExcelFragment
import app.widget.dialog.Dialog
import com.umeng.analytics.MobclickAgent
import app.update.CommonHelpers
import app.update.RewardGate
import core.AppContext
import ext.ColorUtil
import kotlinx.coroutines.CoroutineScope
import loading.LoadingDialogs
import navigation.Navigator
import util.ScreenInfo
import util.logError

class ExcelScanCoroutine(
    private val fragment: BaseComposeFragment,
    private val viewModelHolder: CropState,
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Logged before the gate, so the event counts attempts that are then refused.
        MobclickAgent.onEvent(AppContext.getContext(), "xd_scan_excel")

        val activity = fragment.requireActivity()
        val result = RewardGate.check(activity, "1002-3-9", true)
        // Without a successful gate result nothing is saved and no screen opens.
        if (!result.isSuccess) {
            return
        }

        // Show the progress dialog while the pages are saved
        val originAct = fragment.activity
        // With no attached activity the save still runs, only without a dialog.
        if (originAct != null) {
            LoadingDialogs.dismiss(originAct)
            val mutableMap = LoadingDialogs.dialogs
            val create: Dialog = CommonHelpers.createDialog(originAct, true, false)
            create.tintColor = ColorUtil.rgb(0.0f, 0.0f, 1.0f)
            create.backgroundColor = 0x33000000
            create.style = 1
            create.width = TypedValueCompat.dpToPx(260f, ScreenInfo.displayMetrics()).toInt()
            // A failed show is logged, not rethrown, so the save continues and the dialog stays
            // registered.
            try {
                create.show()
            } catch (e: Exception) {
                logError(throwable = e)
            }
            mutableMap[originAct] = create
            androidx.fragment.app.i_2.v(originAct, originAct.lifecycle)
        }

        viewModelHolder.viewModel.savePages()

        // The activity is read again because it may have changed or detached during the save.
        val finishedAct = fragment.activity
        if (finishedAct != null && LoadingDialogs.dialogs[finishedAct] is Dialog) {
            LoadingDialogs.dismiss(finishedAct)
        }

        val list = ArrayList<Any?>()
        // Image paths are passed in page order.
        for (page in viewModelHolder.pages) {
            list.add(page.imagePath())
        }
        val excelFragment = ExcelFragment.newInstance(filePath, list)
        val ss = emptyArray<String>()
        Navigator.getInstance().open(excelFragment, 2, ss.toList())
    }
}
