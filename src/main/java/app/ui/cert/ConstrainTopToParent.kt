/*
 * Links the anchor that ComposeHelpers.anchorTopMatchParent returns for this scope to the parent's
 * top edge, as a reusable constraint block.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(parent.top)
        }
    }
}
