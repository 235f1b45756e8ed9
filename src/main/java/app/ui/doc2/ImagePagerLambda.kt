/*
 * Draws the current pager image: kind 0 shows it as a plain Image, and any other kind passes it to
 * CropImage with the default crop action.
 */
package app.ui.doc2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import app.crop.model.CropAction
import app.crop.CropImage
import app.image.BitmapWrapper

internal class ImagePagerLambda(
    private val kind: Int,
    private val imageState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The state value is cast to the type the kind expects, so a value of another type, or
        // null, throws.
        when (kind) {
            0 -> Image(
                bitmap = imageState.value as ImageBitmap,
                contentDescription = null
            )
            else -> CropImage(
                bitmap = imageState.value as BitmapWrapper,
                action = CropAction.DEFAULT
            )
        }
    }
}
