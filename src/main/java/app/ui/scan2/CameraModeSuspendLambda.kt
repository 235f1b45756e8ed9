/*
 * Switches the scan page to another camera mode and rewrites the view model's flags to match that
 * mode. When images are selected in crop mode, the coroutine first suspends on a bottom-sheet
 * confirmation, and the user's answer decides the path. On confirm or no prompt, the selected
 * index and selector are updated and then about a dozen states are set from viewModel.currentMode.
 * On decline, only the selector is restored to initialHeight.
 */
package app.ui.scan2

import app.cache.UserSettings
import app.cache.UiConfig
import app.crop.model.ScanType
import app.dialog.BottomSheetAlertDialog
import app.export.DialogDismissListener
import app.ui.BaseComposeFragment
import app.util3.ClickableKt2
import com.norvetor.scanner.R
import kotlin.coroutines.suspendCoroutine

internal suspend fun applyCameraMode(
    viewModel: ScanPageState,
    targetMode: Int,
    initialHeight: Int,
    fragment: BaseComposeFragment
): Unit {
    // Stays true unless the confirmation sheet resumes with false, so the no-prompt paths always
    // apply the switch.
    var booleanValue = true
    if (viewModel.selectedImages.isNotEmpty()) {
        if (viewModel.isCropMode) {
            // Mutable flag captured by both the OK callback and DialogDismissListener.
            val navigating = kotlin.jvm.internal.Ref.BooleanRef()
            // Ask before switching while images are selected; resumes with the user's choice.
            booleanValue = suspendCoroutine { cont ->
                val context = fragment.requireContext()
                val bottomSheetAlertDialog = BottomSheetAlertDialog(context)
                bottomSheetAlertDialog.setTitle(l1.m_2.s(R.string.alert_hint))
                // The OK button: the sheet closes and the switch goes ahead.
                bottomSheetAlertDialog.setPositiveButton(
                    l1.m_2.s(
                        R.string.alert_camera_switch_mode
                    )
                ) { sheet ->
                    sheet.dismiss()
                    cont.resumeWith(Result.success(true))
                    // Marks that the OK path has already resumed cont; a continuation may be
                    // resumed only once.
                    navigating.element = true
                }
                // The OK callback and the dismiss listener share cont and navigating. The
                // coroutine stays suspended until one of them resumes it.
                bottomSheetAlertDialog.show()
                bottomSheetAlertDialog.sheet().setOnDismissListener(
                    DialogDismissListener(
                        navigating,
                        cont
                    )
                )
            }
        } else {
            // Outside crop mode the selection is dropped silently and the switch proceeds without
            // asking.
            viewModel.clearSelection()
        }
    }
    if (booleanValue) {
        val selectedModeIndex = viewModel.selectedModeIndex
        selectedModeIndex.intValue = targetMode
        val modeSelector = viewModel.modeSelector
        // Writes the selector state only when it differs, so an unchanged mode triggers no extra
        // state change.
        if (targetMode != modeSelector.getValue().toInt()) {
            modeSelector.state.longValue = targetMode.toLong()
        }
        val currentMode = viewModel.currentMode
        viewModel.setLoading(false)
        // Mode 5 gets an empty path; other modes look up their label, and a missing entry also
        // gives an empty string.
        viewModel.currentPath.value = if (currentMode == 5) "" else ScanPageState.labelByMode
                .get(ScanType(currentMode)) as String? ?: ""
        viewModel.toggleZoom(false)
        // fromHome is true only in mode 0, and every other mode turns the torch off.
        val z = currentMode == 0
        viewModel.fromHome.value = z
        val torchOn = viewModel.torchOn
        if (!z) torchOn.value = false
        val autoDetect = viewModel.autoDetect
        // A missing setting counts as auto-capture on; turning it off also turns the torch off.
        val b3 = UiConfig.store.decodeBool(
            "cameraAutoCapture",
            true
        )
        autoDetect.value = b3
        if (!b3) {
            torchOn.value = false
        }
        val z2 = currentMode == 3 || currentMode == 1
        viewModel.navigating.value = z2
        // Example: mode 5 or any mode outside 0, 1, 2, 3, 4 and 6 gives UI state 1.
        viewModel.setUiState(
            if (currentMode == 0 || currentMode == 3 || currentMode == 1 || currentMode == 6 || currentMode == 2 || currentMode == 4) 0 else 1
        )
        // Loading was cleared above, so it ends up true only for mode 2, 4, 5, or when the beauty
        // step is enabled.
        viewModel.previewReady.value = currentMode == 2
        if (viewModel.previewReady.value == true) viewModel.setLoading(true)
        // Leaving mode 2 resets captureReady and clears the selection.
        if (currentMode != 2) {
            viewModel.captureReady.value = false
            viewModel.clearSelection()
        }
        viewModel.autoSave.value = currentMode == 4
        if (viewModel.autoSave.value == true) viewModel.setLoading(true)
        if (currentMode != 4) viewModel.label.value = ""
        val distanceReady = viewModel.distanceReady
        val scanDone = viewModel.scanDone
        if (currentMode == 5) {
            viewModel.setLoading(true)
            val mmkv = UserSettings.settings
            // A stored height of 0, or no stored height, since the default is 0.0f, takes the
            // first branch.
            val needDefault = mmkv.decodeFloat("usrHeight", 0.0f) == 0.0f
            val capturePhase = viewModel.capturePhase
            val cropRatio = viewModel.cropRatio
            // Without a height: distanceReady is set and capture phase 1 is used; setMeasureDone
            // is not called here.
            if (needDefault) {
                distanceReady.value = true
                viewModel.setReady(false)
                cropRatio.floatValue = mmkv.decodeFloat("usrHeight", 0.0f)
                capturePhase.intValue = 1
                scanDone.value = true
            } else {
                // With a stored height, measurement is marked done and capture phase 2 is used,
                // and cropRatio takes that height.
                viewModel.setMeasureDone(true)
                viewModel.setReady(false)
                cropRatio.floatValue = mmkv.decodeFloat("usrHeight", 0.0f)
                capturePhase.intValue = 2
                scanDone.value = true
            }
        } else {
            // Non-measuring modes clear every measuring flag and mark the page ready.
            viewModel.setMeasureDone(false)
            distanceReady.value = false
            viewModel.setReady(true)
            scanDone.value = false
        }
        // The beauty step needs mode 6, flags not matching 1, and the tips not being skipped.
        val b = !ClickableKt2.matches(viewModel.flags, 1) && currentMode == 6 && !UserSettings.settings.decodeBool("skipShowPaperEraseTips", false)
        viewModel.beautyEnabled.value = b
        if (viewModel.beautyEnabled.value == true) viewModel.setLoading(true)
    } else {
        // The switch was declined: put the mode selector back.
        val modeSelector = viewModel.modeSelector
        // initialHeight is used as the mode to restore; as above, the selector is written only
        // when it differs.
        val current = modeSelector.getValue().toInt()
        if (initialHeight != current) {
            modeSelector.state.longValue = initialHeight.toLong()
        }
    }
}
