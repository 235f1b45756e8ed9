/*
 * Shared constraint lambda that runs ComposeHelpers.anchorTopMatchParent on the scope and links
 * the returned anchor to the parent's top.
 */
package app.tag

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ParentTopConstraint : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(p1: androidx.constraintlayout.compose.ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, p1).linkTo(p1.parent.top)
    }
}
