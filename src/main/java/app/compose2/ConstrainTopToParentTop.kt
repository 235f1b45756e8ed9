/*
 * Constraint block that links the anchor returned by ComposeHelpers.anchorTopMatchParent to the
 * parent's top with zero margin and gone-margin.
 */
package app.compose2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainTopToParentTop  : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(
            Dimension.Companion,
            constrainScope
        ).linkTo(constrainScope.parent.top, 0.0.dp, 0.0.dp)
    }
}
