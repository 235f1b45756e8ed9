package image

import android.graphics.PointF
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Maps points between the tile view's screen pixels and its source image's pixels (the view must
 * hold an image for the result to mean anything; before that the point comes back unmapped).
 */
class ImageController(private val view: SubsamplingScaleImageView) {
    fun toViewPoint(x: Float, y: Float): PointF = view.sourceToViewCoord(x, y) ?: PointF(x, y)

    fun viewToSource(x: Float, y: Float): PointF = view.viewToSourceCoord(x, y) ?: PointF(x, y)
}
