/*
 * Composable lambda object that captures a drawable resource ID and its display settings, then
 * forwards them unchanged to resourceImage each time it is invoked.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/**
 * Has no filter quality field, unlike the bitmap variant.
 */
internal class ResourceImageLambda(
    private val resId: Int,
    private val modifier: Modifier,
    private val contentDescription: String?,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The composer and int arguments are ignored.
        resourceImage(
            resId = resId,
            modifier = modifier,
            contentDescription = contentDescription,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    }
}
