/*
 * Constraint block that pins the constrained composable's bottom edge to the top edge of the given
 * reference.
 */
package app.compose.widget

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomToTopConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(reference.top)
    }
}
