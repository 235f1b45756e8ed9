/*
 * Constraint block for a ConstraintLayout child that puts its bottom 10.dp above the reference's
 * bottom edge and centres it horizontally in the parent.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

class BottomCenterConstraint(val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            bottom.linkTo(reference.bottom, 10.dp)
            centerHorizontallyTo(parent)
        }
    }
}
