package app.compose

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.toUprightBitmap
import app.compose2.CameraPreviewState

/**
 * The camera's frame analyzer (setupCamera sets it on the controller): each frame is handed on as a
 * bitmap, turned upright by its rotation degrees, to the preview state's onResult, on the analyzer's
 * executor.
 */
class CameraXStateInitController(private val state: CameraPreviewState) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val bitmap = image.toUprightBitmap()
        image.close()
        state.onResult?.invoke(bitmap)
    }
}
