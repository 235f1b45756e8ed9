/*
 * Holds every argument for a thumbnail image and, when invoked in composition, forwards them
 * unchanged and in the same order to imageThumbs.
 */
package app.ui.scan2

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ImageContentLambda(
    private val key: Any?,
    private val modifier: Modifier,
    private val bitmap: Bitmap,
    private val clip: Boolean,
    private val alignment: Int,
    private val onClick: Function0<Unit>,
    private val alpha: Float,
    private val content: Function1<Any?, Unit>,
) {
    @Composable
    operator fun invoke() {
        ScanComposables.imageThumbs(
            key,
            modifier,
            bitmap,
            clip,
            alignment,
            onClick,
            alpha,
            content
        )
    }
}
