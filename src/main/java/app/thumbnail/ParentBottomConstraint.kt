/*
 * Constraint lambda that pins a composable's bottom edge to the parent's bottom while its height
 * wraps its content.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object ParentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            height = Dimension.preferredWrapContent
            bottom
                .linkTo(parent.bottom)
        }
    }
}
