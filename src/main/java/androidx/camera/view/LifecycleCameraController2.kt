package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The scan camera's controller: CameraX's lifecycle controller with a suspending capture that gives
 * the photo as a bitmap (null when the capture fails), and a flag set once the controller is closed.
 */
class LifecycleCameraController2(context: Context) : LifecycleCameraController(context) {

    var isClosed: Boolean = false
        private set

    suspend fun takePicture(): Bitmap? = suspendCancellableCoroutine { cont ->
        takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val bitmap = image.toUprightBitmap()
                image.close()
                cont.resume(bitmap)
            }

            override fun onError(exception: ImageCaptureException) {
                cont.resume(null)
            }
        })
    }

    fun close() {
        isClosed = true
        unbind()
    }
}

/** The frame as a bitmap, turned by its rotation degrees so that it stands upright. */
fun ImageProxy.toUprightBitmap(): Bitmap {
    val bitmap = toBitmap()
    val rotation = imageInfo.rotationDegrees
    if (rotation == 0) return bitmap
    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
