/*
 * Holds a camera preview's settings and observable state: visible starts true, loading false and
 * boundController empty. cameraController is a plain field, so changing it triggers no
 * recomposition.
 */
package app.compose2

import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class CameraPreviewState(
    val flashMode: Int,
    val outputSize: CameraController.OutputSize?
) {
    var onResult: ((Any?) -> Unit)? = null

    val visible: MutableState<Boolean> = mutableStateOf(true)
    val boundController: MutableState<LifecycleCameraController2?> = mutableStateOf(null)
    val loading: MutableState<Boolean> = mutableStateOf(false)
    var cameraController: LifecycleCameraController2? = null
    /**
     * Reads boundController.value, so a read during composition subscribes the caller to changes
     * of the bound controller.
     */
    val boundControllerValue: LifecycleCameraController2?
        get() = boundController.value
}
