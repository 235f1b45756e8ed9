package app.drawing

import android.graphics.Canvas
import android.graphics.Picture
import app.ui.dispatch.LambdaDispatcher
import app.util3.BaseBuilder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base for renderers that draw through drawContent. Rendering is launched as a coroutine on the
 * scope built here, which carries its own job.
 */
abstract class PictureRenderer {
    @JvmField
    val scope: CoroutineScope =
        BaseBuilder.createScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })
    @JvmField
    var recordedPicture: Picture? = null
    @JvmField
    var renderJob: (() -> Unit)? = null
    @JvmField
    val picture = Picture()
    @JvmField
    var recording = false
    @JvmField
    var state = 0

    /**
     * The default ignores the size; subclasses override it to react to new dimensions.
     */
    open suspend fun updateBounds(width: Int, height: Int) {
    }

    abstract fun drawContent(canvas: Canvas)

    // Starts rendering only once; later calls return null.
    fun render(width: Int, height: Int): Job? {
        if (state == 0) {
            // Set before launching, so every later call returns null, even after this job has
            // finished.
            state = 1
            if (recording) {
                // An open recording is ended and copied, so its content stays available in
                // recordedPicture.
                picture.endRecording()
                recordedPicture = Picture(picture)
            }
            val job = scope.launch { PictureRecorder(this@PictureRenderer, width, height).record() }
            job.invokeOnCompletion(LambdaDispatcher(this, 29))
            return job
        }
        return null
    }
}
