/*
 * Holds the arguments of one BannerAd call and, when invoked as a Function2 with a Composer,
 * composes BannerAd again with those stored arguments.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ads.SplashConfig

class CameraXContentLambda(
    val label: String,
    val modifier: Modifier,
    val config: SplashConfig,
    val radius: Float,
    val leadingContent: Function1<*, *>,
    val trailingContent: Function1<*, *>,
    val topContent: Function1<*, *>,
    val bottomContent: Function1<*, *>,
    val changedFlags: Int,
    val defaultFlags: Int,
    val mode: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposes BannerAd with the arguments of its last composition, forcing it to run again
        val content: @Composable () -> Unit = {
            BannerAd(
                label = label,
                modifier = modifier,
                config = config,
                radius = radius,
                leadingContent = leadingContent,
                trailingContent = trailingContent,
                topContent = topContent,
                bottomContent = bottomContent,
            )
        }
        // The cast lets the composable lambda take an explicit Composer. The int passed is
        // changedFlags with its lowest bit set, so 4 becomes 5.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changedFlags or 1)
    }
}
