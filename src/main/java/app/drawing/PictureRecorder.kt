package app.drawing

import android.graphics.Picture

/**
 * A coroutine that renders the content of a [PictureRenderer] into a [Picture].
 */
internal class PictureRecorder(
    private val owner: PictureRenderer,
    private val width: Int,
    private val height: Int
) {  
    suspend fun record() {
        // Bounds are updated before the state check, so they refresh even when nothing is
        // recorded.
        owner.updateBounds(width, height)
        
        // Record only when the owner's state is 1
        if (owner.state != 1) return

        val picture = owner.picture
        picture.endRecording()
        val canvas = picture.beginRecording(width, height)
        // Ensure end recording is called even on cancellation
        try {
            owner.drawContent(canvas)
        } finally {
            picture.endRecording()
        }
        // State 2 marks the picture as recorded; it is set only after drawContent returned
        // normally.
        owner.state = 2
        owner.invalidator?.invoke()
    }
}
