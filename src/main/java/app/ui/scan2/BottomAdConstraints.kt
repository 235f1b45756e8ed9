/*
 * Constraint callback that puts a composable's top below the given reference's bottom edge and its
 * bottom on the parent's bottom edge. The top anchor comes from topAnchorFullSize, which also
 * receives the Dimension object.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

class BottomAdConstraints(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        topAnchorFullSize(Dimension, constrainScope).linkTo(this.reference.bottom)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
