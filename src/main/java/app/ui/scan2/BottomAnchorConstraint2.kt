/*
 * Constraint lambda for a ConstraintLayout item: links the anchor returned by topAnchorFullSize to
 * the reference's bottom and keeps the item's bottom 170 dp above the parent's bottom.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

class BottomAnchorConstraint2(
    val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrains: ConstrainScope) {
        val dim = Dimension
        // topAnchorFullSize gets the Dimension companion and this scope, and only the anchor it
        // returns is linked here.
        topAnchorFullSize(
            dim,
            constrains
        ).linkTo(reference.bottom, 0.dp, 0.dp)
        constrains.bottom.linkTo(
            constrains.parent.bottom, 170.dp, 0.dp
        )
    }
}
