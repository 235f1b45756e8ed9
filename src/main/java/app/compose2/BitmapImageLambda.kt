/*
 * Composable lambda object that captures every bitmap display setting up front and replays them
 * into bitmapImage whenever it is invoked.
 */
package app.compose2

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale

/**
 * The captured values are fixed for the object's lifetime, so changing a setting needs a new
 * instance.
 */
internal class BitmapImageLambda(
    private val bitmap: Bitmap,
    private val modifier: Modifier,
    private val contentDescription: String?,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The composer and int arguments are not passed on; only the captured fields reach
        // bitmapImage.
        bitmapImage(
            bitmap = bitmap,
            modifier = modifier,
            contentDescription = contentDescription,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
        )
    }
}
