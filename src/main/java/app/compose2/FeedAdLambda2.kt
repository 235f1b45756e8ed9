/*
 * Composes a centered Box holding an AndroidView whose factory is a FeedAdLambda producing a
 * FeedView, filling the available width; the lambda fits an AnimatedVisibility content slot.
 */
package app.compose2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import appx.ad.FeedView
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView

class FeedAdLambda2(
    private val heightDp: Float,
    private val url: String,
    private val viewRef: Ref<*>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Box(contentAlignment = Alignment.Center) {
            // The height is turned from dp into pixels with the current density before it reaches
            // the factory, e.g. 100 dp at density 2.75 gives 275 px.
            AndroidView(
                factory = FeedAdLambda(
                    heightDp * LocalDensity.current.density,
                    url,
                    viewRef,
                    0
                ) as (Context) -> FeedView, modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
