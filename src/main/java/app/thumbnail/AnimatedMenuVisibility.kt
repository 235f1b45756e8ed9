/*
 * Shows the bottom menu bar as the content of an animated visibility block and ignores the scope
 * it receives.
 */
package app.thumbnail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.bottomMenuBarSpaced
import app.lambda.IndexedComposableLambda

internal class AnimatedMenuVisibility(private val callbacks: ItemClickHandler) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // The bar is 60 dp tall, and its row content is an IndexedComposableLambda built from the
        // click handler with index 11.
        bottomMenuBarSpaced(
            height = 60.dp,
            content = IndexedComposableLambda(callbacks, 11)
        )
    }
}
