/*
 * Constraint callback that links all four edges of a composable to the matching edges of the given
 * reference. No size is set here, so it keeps its own size and is centred within the reference's
 * bounds.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FillReferenceConstraints2(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(this.reference.start)
        constrainScope.end.linkTo(this.reference.end)
        constrainScope.top.linkTo(this.reference.top)
        constrainScope.bottom.linkTo(this.reference.bottom)
    }
}
