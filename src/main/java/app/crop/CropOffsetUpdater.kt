/*
 * Publishes where the crop image's origin lands in view coordinates, then marks the overlay
 * visible. The origin comes from cropView.coord.toViewPoint(0, 0). viewRef only gates the update
 * and supplies the rotation, bounds and scale.
 */
package app.crop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.IntOffset
import app.widget.crop.CropImageView

class CropOffsetUpdater(
    private val cropView: CropImageView,
    private val viewRef: Ref<CropImageView>,
    private val offsetState: MutableState<IntOffset>,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // With no view attached, nothing is published and the visible flag stays unchanged.
        val view = viewRef.getView() ?: return
        val vector = cropView.coord.toViewPoint(0f, 0f)
        val offsetX = vector.x
        val offsetY = vector.y
        // Any rotation that is not a multiple of 180 takes the swapped branch. For example, 270
        // gives 90, and -90 stays -90.
        val rotation = view.imageView.rotation.toInt() % 180

        if (rotation == 0) {
            offsetState.value = IntOffset(offsetX.toInt(), offsetY.toInt())
        } else {
            // Rotated by 90°: the scaled x and y offsets swap places
            val imgHeight = view.imgBottom - view.imgTop
            val imgWidth = view.imgRight - view.imgLeft
            // When the image bounds are taller than wide, the centring gap is added to y. For
            // example, view height 1000, width 600 and scaleX 1.5 give (1000 - 900) / 2 = 50.
            if (imgHeight >= imgWidth) {
                val vs = view.viewScale
                offsetState.value =
                    IntOffset(
                        (offsetY * vs).toInt(),
                        (offsetX * vs + (view.imageView.let { v ->
                            v.height.toFloat() - v.width * v.scaleX.toFloat()
                        } / 2f)).toInt()
                    )
            } else {
                val vs2 = view.viewScale
                offsetState.value =
                    IntOffset(
                        (offsetY * vs2 + (view.imageView.let { v ->
                            v.width.toFloat() - v.height * v.scaleY.toFloat()
                        } / 2f)).toInt(),
                        (offsetX * vs2).toInt()
                    )
            }
        }

        visibleState.value = true
    }
}
