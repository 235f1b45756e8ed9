/*
 * Suspends through camera setup: it asks for the camera permission, builds a lifecycle camera
 * controller configured from the preview state, waits for CameraX initialization and the
 * extensions manager, then publishes the controller and sets the loading flag. The preview state
 * is both input (output size, flash mode) and output (controller, loading). Analysis frames go to
 * an analyzer built from the same state, run on the IO dispatcher.
 */
package app.compose2

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.LifecycleCameraController2
import androidx.concurrent.futures.await
import app.compose.CameraXStateInitController
import app.util3.requestPermissionsWithRationale
import com.norvetor.scanner.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay

internal suspend fun setupCamera(
    cameraPreviewState: CameraPreviewState,
    activity: ComponentActivity,
    onNoPermission: (() -> Unit)?,
) {
    // Loading becomes true only at the end of a successful run, so once setup has completed, later
    // calls return here without redoing it.
    if (cameraPreviewState.loading.value) {
        return
    }
    val permissionGranted = requestPermissionsWithRationale(
        activity,
        arrayOf(Manifest.permission.CAMERA),
        l1.m_2.s(R.string.alert_need_camera_permission),
    )
    // When permission is refused, the optional callback runs and no controller is created, so
    // loading stays false and a later call can try again.
    if (!permissionGranted) {
        onNoPermission?.invoke()
        return
    }
    val cameraController = LifecycleCameraController2(activity).apply {
        setPreviewTargetSize(cameraPreviewState.outputSize)
        setImageCaptureTargetSize(cameraPreviewState.outputSize)
        setImageCaptureFlashMode(cameraPreviewState.flashMode)
        // Keeping only the latest frame lets frames that arrive while the analyzer is busy be
        // dropped instead of queued.
        setImageAnalysisBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        setImageAnalysisAnalyzer(
            Dispatchers.IO.asExecutor(),
            CameraXStateInitController(cameraPreviewState),
        )
    }
    // Initialization of the controller is awaited before the provider and extensions manager are
    // queried and the selector is assigned.
    cameraController.initializationFuture.await()
    val future = ProcessCameraProvider.getInstance(activity)
    val cameraProvider = future.await()
    val defaultCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    val extensionsManager = ExtensionsManager.getInstanceAsync(activity, cameraProvider).await()
    // When ExtensionMode.NONE is unavailable for the back camera, the controller's selector is
    // left as it was.
    if (extensionsManager.isExtensionAvailable(
            defaultCameraSelector,
            ExtensionMode.NONE,
        )
    ) {
        cameraController.cameraSelector = extensionsManager.getExtensionEnabledCameraSelector(
            defaultCameraSelector,
            ExtensionMode.NONE,
        )
    }
    cameraPreviewState.cameraController = cameraController
    // Loading is flipped only after a 180 ms pause that follows publishing the controller.
    delay(180)
    cameraPreviewState.loading.value = true
}
