/*
 * Finishes certificate scanning in stages: an optional ad gate, an analytics event, a progress
 * dialog during document conversion, navigation to the new document and a view model reset. The
 * stages run in order, so any early return skips the rest, including the reset.
 */
package app.ui.cert

import androidx.fragment.app.who
import app.ui.BaseComposeFragment
import app.widget.dialog.Dialog
import app.ui.scan2.CountRecordParams
import app.ui.scan2.FragmentTags
import app.ui.helper.AppHelper
import app.export.activityDialogs
import app.export.dismissDialog
import app.update.AdRuleManager
import app.ads.AdManager
import app.ads.SplashSkipEvent
import app.util5.CommonUtils
import app.context.AppContext
import app.ui.holdDialog
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.Flow
import app.ads.AdEvent

suspend fun scanCertCoroutine(
    fragment: BaseComposeFragment,
    stateHolder: CertProcState,
    params: CountRecordParams,
) {
    // A. 广告流程
    if (AdRuleManager.isSlotAdEnabled("1002-3-2")) {
        // Only a SplashSkipEvent is kept, and if several arrive the last one wins. Errors in the
        // flow are swallowed by catch, which leaves skipEvent null, so the check below returns.
        var skipEvent: Any? = null
        (AdManager.INSTANCE.adLoader.loadSplash(fragment.requireActivity(), "1002-3-2") as Flow<AdEvent>).catch { }.collect {
            // The reward event is kept (the close that follows it is not).
            if (it is SplashSkipEvent) skipEvent = it
        }
        // Continues only when the reward event reports success; a failed load, no reward event or
        // an invalid reward stops here.
        if ((skipEvent as SplashSkipEvent?)?.success != true) return
    }

    // B. 统计上报
    val eventName = when (stateHolder.certType) {
        // Types 1 to 7 each have their own event name, and any other type sends no event.
        1 -> "xd_scan_cert_idcard"
        2 -> "xd_scan_cert_household"
        3 -> "xd_scan_cert_passport"
        4 -> "xd_scan_cert_drive"
        5 -> "xd_scan_cert_bank"
        6 -> "xd_scan_cert_business"
        7 -> "xd_scan_cert_single_page"
        else -> null
    }
    eventName?.let { MobclickAgent.onEvent(AppContext.get(), it) }

    // C. 显示加载动画
    fragment.activity?.let { holdDialog(it) }

    // Conversion runs while the progress dialog is up, and viewModel must be non-null here or this
    // throws. Afterwards the dialog is dismissed if one is still registered for the activity, and
    // an id of 0 ends the flow before navigation and the reset.
    val newDocId = stateHolder.viewModel!!.convertDocument()

    val currentActivity = fragment.activity
    if (currentActivity != null && activityDialogs[currentActivity] is Dialog) {
        dismissDialog(currentActivity)
    }

    // E. 执行跳转
    if (newDocId == 0L) return

        val targetTag = params.name
        MobclickAgent.onEvent(AppContext.get(), "xd_scan_cert_end")

    val frag = AppHelper.newDocFragment(newDocId)
    CommonUtils.getDefault().start(frag, 2, emptyList<String>())

    delay(200)

    val isMainPage = FragmentTags.isNotMainFragment(targetTag.toString())
    val transition = CommonUtils.getByName(fragment.who)

    transition?.popToTag(fragment, targetTag.toString(), isMainPage)

    stateHolder.viewModel!!.reset()
}
