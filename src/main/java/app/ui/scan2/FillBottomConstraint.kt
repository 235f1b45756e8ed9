/*
 * Passes Dimension and this scope to CommonHelpers.bottomAnchorFullWidth and links the anchor it
 * returns to the parent's bottom; WrapBottomConstraint has the same body.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

object FillBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        CommonHelpers.bottomAnchorFullWidth(Dimension, p1).linkTo(p1.parent.bottom)
    }
}
