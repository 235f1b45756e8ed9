/*
 * Constraint block that starts a composable right after the end of the given reference, with zero
 * margin and gone-margin, and centers it vertically in the parent, so it sits beside that
 * reference.
 */
package app.compose2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartToEnd(
    private val dataReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(dataReference.end, 0.0.dp, 0.0.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
