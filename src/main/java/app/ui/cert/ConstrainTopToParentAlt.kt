/*
 * Does exactly what ConstrainTopToParent does: it links the anchor from
 * ComposeHelpers.anchorTopMatchParent to the parent's top edge.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ConstrainTopToParentAlt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(parent.top)
        }
    }
}
