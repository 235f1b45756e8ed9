package app.image

import android.graphics.Point
import android.graphics.PointF
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Maps between the view's pixels and the shown image's own pixels (the image view's zoom and pan).
 */
class ImageCoord(private val imageView: SubsamplingScaleImageView) {

    fun viewToImage(x: Float, y: Float): PointF = imageView.viewToSourceCoord(x, y) ?: PointF(x, y)

    fun imageToView(x: Float, y: Float): PointF = imageView.sourceToViewCoord(x, y) ?: PointF(x, y)

    /** A size in view pixels as image pixels at the current zoom. */
    fun scaledSize(width: Float, height: Float): Point {
        val scale = imageView.scale.takeIf { it > 0f } ?: 1f
        return Point((width / scale).toInt(), (height / scale).toInt())
    }
}
