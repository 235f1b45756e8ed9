/*
 * Constraint lambda that sets a composable's height to wrap its content and links its bottom edge
 * to the anchor's top, so it sits directly above the anchor.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ReferenceTopConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            height = Dimension.preferredWrapContent
            bottom
                .linkTo(anchor.top)
        }
    }
}
