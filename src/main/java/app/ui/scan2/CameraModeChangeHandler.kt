/*
 * Handles a change from one of two camera pickers, chosen by kind: 0 for the flash mode, anything
 * else for the HD capture size. Each call gets the old and new value and clears the flag state.
 * Only when the two values differ does it store the new value in ScanPageState, persist it in
 * settings under "flashMode" or "hdLevel", and push it to the camera controller if there is one.
 */
package app.ui.scan2

import androidx.camera.view.CameraController
import androidx.compose.runtime.MutableState
import app.cache.UserSettings.settings
import app.crop.model.HdSize

internal class CameraModeChangeHandler(
    private val kind: Int,
    private val viewModel: ScanPageState,
    private val flag: MutableState<Boolean>
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val intVal = (p1 as Number).toInt()
                val newMode = (p2 as Number).toInt()

                // Cleared before the comparison, so it resets even when the value did not change.
                flag.value = false

                if (intVal != newMode) {
                    // Unknown flash modes fall back to 2
                    val validated = when (newMode) {
                        // Example: old 2, new 5 passes the raw comparison above, then validates to
                        // 2, so 2 is stored and pushed again.
                        0, 1, 2 -> newMode
                        else -> 2
                    }

                    viewModel.maxCount.intValue = validated
                    val intValue2 = viewModel.maxCount.intValue
                    settings.l(intValue2, "flashMode")
                    viewModel.cameraConfig.cameraController?.setImageCaptureFlashMode(viewModel.maxCount.intValue)
                }
            }

            else -> {
                val oldLevel = (p1 as HdSize).value
                val newLevel = (p2 as HdSize).value

                flag.value = false

                if (oldLevel != newLevel) {
                    val newSizeItem = HdSize(newLevel)

                    viewModel.outputSize.value = newSizeItem
                    settings.l(newLevel, "hdLevel")
                    viewModel.cameraConfig.cameraController?.setImageCaptureTargetSize(
                        CameraController.OutputSize(HdSize.sizeFor(newLevel))
                    )
                }
            }
        }
    }
}
