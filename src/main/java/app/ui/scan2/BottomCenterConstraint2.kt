package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** Centres it horizontally in the parent with its bottom on the reference's bottom. */
class BottomCenterConstraint2(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            bottom.linkTo(reference.bottom)
            centerHorizontallyTo(parent)
        }
    }
}
