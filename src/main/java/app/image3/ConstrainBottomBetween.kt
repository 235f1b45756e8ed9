/*
 * Constraint lambda that links an anchor obtained from CommonHelpers.fullSize to the bottom of
 * upperRef, and the element's bottom to the top of lowerRef, placing the element between the two
 * references.
 */
package app.image3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

class ConstrainBottomBetween(
    private val upperRef: ConstrainedLayoutReference,
    private val lowerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val topAnchor = CommonHelpers.fullSize(Dimension.Companion, scope)
        topAnchor.linkTo(upperRef.bottom)
        scope.bottom.linkTo(lowerRef.top)
    }
}
