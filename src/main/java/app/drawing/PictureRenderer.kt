package app.drawing

import android.graphics.Canvas
import android.graphics.Picture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base for renderers that draw through drawContent. Rendering is launched as a coroutine on the
 * scope built here, which carries its own job.
 * (Kotlin form of PictureRenderer.java, so that the Kotlin renderers override the suspend
 * updateBounds; the Java form stays out of the build.)
 */
abstract class PictureRenderer {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField
    var recordedPicture: Picture? = null
    /** Called once a recording is done, e.g. to redraw the view showing it. */
    @JvmField
    var invalidator: (() -> Unit)? = null
    @JvmField
    val picture = Picture()
    @JvmField
    var recording = false
    @JvmField
    var state = 0

    /**
     * The default ignores the size; subclasses override it to react to new dimensions.
     */
    open suspend fun updateBounds(width: Int, height: Int) {}

    abstract fun drawContent(canvas: Canvas)

    // Starts rendering only once; later calls return null.
    fun render(width: Int, height: Int): Job? {
        if (state != 0) return null
        // Set before launching, so every later call returns null, even after this job has
        // finished.
        state = 1
        if (recording) {
            // An open recording is ended and copied, so its content stays available in
            // recordedPicture.
            picture.endRecording()
            recordedPicture = Picture(picture)
        }
        val recorder = PictureRecorder(this, width, height)
        return scope.launch { recorder.record() }
    }
}
