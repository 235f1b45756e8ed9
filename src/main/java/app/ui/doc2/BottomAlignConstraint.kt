/*
 * Links the constrained composable's bottom edge to its parent's bottom edge, for use wherever a
 * ConstrainScope lambda is accepted.
 */
package app.ui.doc2

import androidx.constraintlayout.compose.ConstrainScope

object BottomAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        var linkTo = scope.bottom;
        var parent = scope.parent
        linkTo.linkTo(parent.bottom);
    }
}
