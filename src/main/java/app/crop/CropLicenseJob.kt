/*
 * Runs in the crop fragment's coroutine scope. It reads the scan type from the view model's
 * ocrFlags, may collect one flow, then clears read-only state and calls finishLoading.
 */
package app.crop

import androidx.fragment.app.who
import app.ads.AdConfig
import app.crop.model.ScanType
import app.export.FragmentTransitionManager
import app.util5.CommonUtils
import app.ui.scan.crop.ImgCropFragment
import app.update.AdRuleManager
import app.compose2.CropErrorHandler
import app.ui.doc2.MultiModeCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * For scan type 6 with slot "1002-4-5" enabled, collects that slot's flow once per
 * fragment (returning early if already done); otherwise finishes loading.
 */
internal suspend fun CoroutineScope.cropLicenseJob(fragment: ImgCropFragment) {
    var scanType: ScanType? = null
    val cropOcrResult = fragment.viewModel.ocrFlags
    val value = cropOcrResult?.second
    if (value != null) {
        scanType = ScanType(value)
    }

    if (scanType != null && scanType.value == 6 && AdRuleManager.isSlotAdEnabled("1002-4-5")) {
        // isCropped makes this path run only once per fragment. A repeat call returns here and
        // skips finishLoading entirely.
        if (fragment.isCropped) {
            return
        }
        fragment.isCropped = true
        // This child job waits 3000 ms, then closes the fragment through the transition manager
        // found for fragment.who, if one exists. The job is also handed to the collector.
        val statusDeferred = launch {
            delay(3000)
            CommonUtils.findTransitionManager(fragment.who)?.let { FragmentTransitionManager.closeFragment(it, fragment) }
        }
        val flow = AdConfig.adFlowFactory.loadBanner(fragment.requireActivity(), "1002-4-5")
        val result = flow.catch(CropErrorHandler(fragment, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
        val collector = MultiModeCallback(2, fragment, statusDeferred, "1002-4-5")
        // collect suspends until the flow completes, so the read-only check and finishLoading wait
        // for it.
        result.collect(collector)
    }

    if (fragment.isReadOnly) {
        fragment.viewModel.clearState()
    }

    fragment.finishLoading()
}
