/*
 * Passes Dimension and the constrain scope to ComposeHelpers.anchorTopMatchParent, then links the
 * anchor it returns to the parent's top edge with no margin.
 */
package app.ui.mine2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal object CenterTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(scope.parent.top)
    }
}
