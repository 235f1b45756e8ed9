/*
 * Constraint block that pins a child's bottom edge to its parent's bottom.
 */
package app.compose.widget

import androidx.constraintlayout.compose.ConstrainScope

class ConstrainBottomToParent2 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
