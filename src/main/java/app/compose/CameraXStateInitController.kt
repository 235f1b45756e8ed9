package app.compose

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.compose2.CameraPreviewState

/**
 * The camera's frame analyzer (setupCamera sets it on the controller): each frame is handed on as a
 * bitmap, turned upright by its rotation degrees, to the preview state's onResult, on the analyzer's
 * executor.
 */
class CameraXStateInitController(private val state: CameraPreviewState) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        var bitmap = image.toBitmap()
        val rotation = image.imageInfo.rotationDegrees
        if (rotation != 0) {
            val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        image.close()
        state.onResult?.invoke(bitmap)
    }
}
