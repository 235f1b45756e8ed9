/*
 * Constraint block that anchors a child to its parent's top-start corner, 28 dp down and 20 dp in.
 */
package app.compose.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainTopStartToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 28.dp)
        scope.start.linkTo(scope.parent.start, margin = 20.dp)
    }
}
