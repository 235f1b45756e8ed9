/*
 * Constraint lambda that pins an element's top edge to its parent's top edge.
 */
package app.image3

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
