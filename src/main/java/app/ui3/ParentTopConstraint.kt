/*
 * Usable as a constrainAs block: gets an anchor from ComposeHelpers.anchorTopMatchParent and links
 * it to the parent's top.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ParentTopConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, constrainAs)
            .linkTo(constrainAs.parent.top)
    }
}
