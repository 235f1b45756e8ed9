/*
 * Constraint block that anchors a child to its parent's top-end corner, inset 18 dp from each
 * edge.
 */
package app.compose.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainTopEndToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 18.dp)
        scope.end.linkTo(scope.parent.end, margin = 18.dp)
    }
}
