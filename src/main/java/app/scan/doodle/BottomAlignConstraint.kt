/*
 * Constraint block that pins an element's bottom edge to its parent's bottom edge.
 */
package app.scan.doodle

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomAlignConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        return scope.bottom.linkTo(scope.parent.bottom)
    }
}
