package app.ui.scan2

import app.cache.UiConfig
import app.ui.BaseComposeFragment
import app.util.CoroutineUtils

/**
 * Applies the multi-page switch; when images are already selected and the switch is off,
 * the alert's answer decides whether the change is kept or reverted.
 */
internal suspend fun cameraStateCoroutine(
    receiver: ScanPageState,
    it: Boolean,
    viewModel: ScanPageState,
    fragment: BaseComposeFragment,
) {
    // The switch is applied before any prompt. When the prompt declines, it is reset to true,
    // which undoes the only value that prompts.
    receiver.setCropMode(it)
    val canProceed = when {
        viewModel.selectedImages.isEmpty() -> true
        // Turning the switch on never waits for the alert.
        it -> true
        else -> {
            val alertParams = CameraLeaveAlertCoroutine(fragment)
            val dialogResult =
                CoroutineUtils.awaitFirst(CoroutineUtils.createFlow(alertParams))
            dialogResult as Boolean
        }
    }

    if (canProceed) {
        val mode = ScanPageState.labelByMode
        viewModel.clearSelection()
        viewModel.fromHome.value = viewModel.currentMode == 0
        val torch = viewModel.torchOn
        // Leaving the home mode forces the torch off.
        if (!viewModel.fromHome.value) {
            torch.value = false
        }
        val autoCapture = UiConfig.store.getBoolean("cameraAutoCapture", true)
        viewModel.autoDetect.value = autoCapture
        // Both checks can only turn the torch off, never on.
        if (!viewModel.autoDetect.value) {
            torch.value = false
        }
    } else {
        receiver.setCropMode(true)
    }
}
