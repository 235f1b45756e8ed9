/*
 * Runs the step after cropping, chosen by the scan mode in scanData.second. Mode 6 may show a
 * splash ad and closes the screen on success. Mode 3 hands off to ExcelScanCoroutine. Mode 4 logs
 * a count event, requires VIP, stores the pages, loads regions for the first page under a loading
 * dialog and opens CountFragment.
 */
package app.crop

import app.ads.AdManager
import app.ads.SplashSkipEvent
import androidx.fragment.app.who
import androidx.lifecycle.lifecycleScope
import app.ui.BaseComposeFragment
import app.ui.scan.count.CountFragment
import app.widget.dialog.Dialog
import app.context.AppContext
import com.umeng.analytics.MobclickAgent
import app.ui.helper.AppHelper
import app.ui.holdDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.export.activityDialogs
import app.export.dismissDialog
import app.ads.AdEvent
import app.ui3.PageRegionLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import app.util5.CommonUtils
import app.ui.scan2.CountRecordParams
import app.update.AdRuleManager
import app.update.EventTracker
import app.convert3.UserSession
import app.export.FragmentTransitionManager

/**
 * Next-step action of the crop screen; what it does depends on the scan mode.
 */
suspend fun runCropFlow(scanData: CountRecordParams, cropState: CropState, fragment: BaseComposeFragment) {
    when (scanData.second) {
        6 -> {
            // With the ad slot disabled, the pages are saved and the screen closes at once.
            if (!AdRuleManager.isSlotAdEnabled("1002-3-14")) {
                finishCropFlow(cropState, fragment)
                return
            }
            // EventTracker fills this as ad events arrive; flow errors are swallowed, so only a
            // recorded successful event closes the screen.
            val adEvent = Ref.ObjectRef<SplashSkipEvent?>()
            (AdManager.INSTANCE.adLoader.loadSplash(fragment.requireActivity(), "1002-3-14") as Flow<AdEvent>)
                .catch { }
                .collect(EventTracker("1002-3-14", adEvent, 3))
            if (adEvent.element?.success == true) {
                finishCropFlow(cropState, fragment)
            }
            return
        }
        3 -> {
            // Without a document name this branch stops; otherwise it launches a separate
            // coroutine in the current fragment and returns at once.
            val documentName = cropState.viewModel.documentName.value ?: return
            val currentFragment = cropState.fragmentState.value
            if (currentFragment != null) {
                currentFragment.lifecycleScope.launch {
                    ExcelScanCoroutine(currentFragment, cropState, documentName).invoke(this)
                }
            }
            return
        }
        // Only mode 4 falls through to the counting path; every other unlisted mode returns.
        4 -> {}
        else -> return
    }

    // Total 3, for example, logs xd_scan_count_wood; unknown totals log nothing.
    val countEvent = when (scanData.total) {
        1 -> "xd_scan_count_pill"
        2 -> "xd_scan_count_pipe"
        3 -> "xd_scan_count_wood"
        4 -> "xd_scan_count_coin"
        5 -> "xd_scan_count_box"
        6 -> "xd_scan_count_pick"
        else -> null
    }

    countEvent?.let { MobclickAgent.onEvent(AppContext.get(), it) }

    // Non-VIP users see the join page, and the flow continues only if VIP is active after it
    // closes.
    if (!isVipActive()) {
        CommonUtils.getDefault().awaitShowFragment(AppHelper.newJoinVipFragment(false), 2)
        if (!isVipActive()) return
    }

    cropState.viewModel.setPages(cropState.pages)

    val firstPage = cropState.pages.firstOrNull()
    if (firstPage != null) {
        // Loading dialog stays up while the first page is processed
        fragment.activity?.let { holdDialog(it) }
        // Loading runs on the IO dispatcher, and finally dismisses the dialog even if loading
        // throws, provided the tracked dialog is a Dialog.
        try {
            val results = withContext(Dispatchers.IO) {
                PageRegionLoader(firstPage, scanData).load()
            }
            scanData.records = results
        } finally {
            val currentActivity = fragment.activity
            if (currentActivity != null && activityDialogs[currentActivity] is Dialog) {
                dismissDialog(currentActivity)
            }
        }
    }

    val countFragment = CountFragment()
    CommonUtils.getDefault().start(countFragment, 2, emptyList<String>())
}

/**
 * True only for a successful session result whose vip status is exactly true; any null gives
 * false.
 */
private fun isVipActive(): Boolean {
    return UserSession.userLiveData.value?.takeIf { it.isSuccess }?.getOrNull()?.raw?.vip?.status == true
}

private fun finishCropFlow(cropState: CropState, fragment: BaseComposeFragment) {
    cropState.viewModel.setPages(cropState.pages)
    val navigator = CommonUtils.findByWho(fragment.who)
    if (navigator != null) {
        FragmentTransitionManager.closeFragment(navigator, fragment)
    }
}
