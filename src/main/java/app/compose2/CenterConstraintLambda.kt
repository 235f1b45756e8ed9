/*
 * Pins a constrained element's start edge to its parent's start and centers it vertically in the
 * parent.
 */
package app.compose2

import androidx.constraintlayout.compose.ConstrainScope

object CenterConstraintLambda: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor = scope.parent.start)
        scope.centerVerticallyTo(scope.parent)
    }
}
