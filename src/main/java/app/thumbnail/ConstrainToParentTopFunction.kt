/*
 * Constraint block that pins an element to the parent's top by linking the anchor from
 * ComposeHelpers.anchorTopMatchParent to it.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal object ConstrainToParentTopFunction : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension.Companion, p1).linkTo(p1.parent.top)
    }
}
