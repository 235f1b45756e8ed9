/*
 * Constraint block that puts a composable at the parent's end with a 16 dp margin, and its bottom
 * 26 dp from the given horizontal anchor.
 */
package app.compose.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class EndBottomConstraint(private val reference: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 16.dp)
        scope.bottom.linkTo(reference, 26.dp)
    }
}
