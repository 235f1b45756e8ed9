package app.scan

import android.graphics.RectF

/**
 * One object found by ObjectDetector: its objectness score, the best class score, the size of the
 * image the box is in, and the box in that image's pixels.
 */
class Detection(
    @JvmField val score: Float,
    @JvmField val confidence: Float,
    @JvmField var imageWidth: Int,
    @JvmField var imageHeight: Int,
    @JvmField val box: RectF
)
