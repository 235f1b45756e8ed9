package app.crop

import app.ads.AdManager
import app.ads.SplashSkipEvent
import androidx.fragment.app.getWho
import androidx.lifecycle.lifecycleScope
import api.ApiResult
import app.ui.BaseComposeFragment
import app.ui.scan.count.CountFragment
import app.widget.dialog.Dialog
import base.AppContext
import collections.CollectionUtils2
import com.umeng.analytics.MobclickAgent
import extras.Extras
import app.ui.helper.AppHelper
import app.ui.holdDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.FragmentNavigator
import navigation.LoadingDialogs
import app.util5.CommonUtils
import scanner.OcrFlags
import app.update.AdRuleManager
import app.export.Dialogs
import app.update.EventTracker
import user.User
import app.convert3.UserSession

/**
 * Next-step action of the crop screen; what it does depends on the scan mode.
 */
suspend fun runCropFlow(scanData: OcrFlags, cropState: CropState, fragment: BaseComposeFragment) {
    // Mode 6 may show a splash ad, mode 3 exports and mode 4 falls through to counting. Any other
    // mode does nothing.
    when (scanData.second) {
        6 -> {
            // When this ad slot is off, no ad is loaded and the crop screen finishes at once.
            if (!AdRuleManager.isSlotAdEnabled("1002-3-14")) {
                finishCropFlow(cropState, fragment)
                return
            }
            // adEvent is handed to the collector. The crop screen finishes only if it ends up
            // holding a skipped event.
            val adEvent = Ref.ObjectRef<SplashSkipEvent?>()
            AdManager.getAdLoader().loadSplash(fragment.requireActivity(), "1002-3-14")
                .collect(EventTracker("1002-3-14", adEvent, 3))
            if (adEvent.element?.skipped == true) {
                finishCropFlow(cropState, fragment)
            }
            return
        }
        3 -> {
            // Without a document name the export click does nothing.
            val documentName = cropState.viewModel.documentName.value ?: return
            val currentFragment = cropState.fragmentState.value
            if (currentFragment != null) {
                currentFragment.lifecycleScope.launch {
                    exportDocument(currentFragment, cropState, documentName)
                }
            }
            return
        }
        4 -> {}
        else -> return
    }

    // Each count type maps to its own analytics event. An unknown total sends nothing.
    val countEvent = when (scanData.total) {
        1 -> "xd_scan_count_pill"
        2 -> "xd_scan_count_pipe"
        3 -> "xd_scan_count_wood"
        4 -> "xd_scan_count_coin"
        5 -> "xd_scan_count_box"
        6 -> "xd_scan_count_pick"
        else -> null
    }

    countEvent?.let { MobclickAgent.onEvent(AppContext.getContext(), it) }

    // VIP status is checked again after the join screen. A user who is still not VIP never reaches
    // counting.
    if (!isVipActive()) {
        CommonUtils.getDefault().pushForResult(AppHelper.newJoinVipFragment(false), 2)
        if (!isVipActive()) return
    }

    cropState.viewModel.setPages(cropState.pages)

    val firstPage = CollectionUtils2.firstOrNull(cropState.pages)
    if (firstPage != null) {
        // Loading dialog stays up while the first page is processed
        fragment.activity?.let { holdDialog(it) }
        // Counting runs on the IO dispatcher while the loading dialog is up. Results are stored on
        // scanData before the count screen opens.
        val results = withContext(Dispatchers.IO) {
            countObjects(firstPage, scanData)
        }
        scanData.results = results
        val currentActivity = fragment.activity
        // The activity is read again after the wait. Only a dialog still registered for it is
        // dismissed.
        if (currentActivity != null && LoadingDialogs.dialogs[currentActivity] is Dialog) {
            LoadingDialogs.dismiss(currentActivity)
        }
    }

    val countFragment = CountFragment()
    CommonUtils.getDefault().push(countFragment, 2, Extras.of())
}

private fun isVipActive(): Boolean {
    val result = UserSession.userLiveData.value as ApiResult?
    val user = if (result != null && ApiResult.isSuccess(result.value)) result.value as User? else null
    return user?.raw?.vip?.status == true
}

private fun finishCropFlow(cropState: CropState, fragment: BaseComposeFragment) {
    // Pages go to the view model before the screen closes.
    cropState.viewModel.setPages(cropState.pages)
    val navigator = CommonUtils.findByWho(fragment.getWho())
    if (navigator != null) {
        FragmentNavigator.close(navigator, fragment)
    }
}
