/*
 * Constraint block that links the anchor returned by the shared helper to the parent's top and
 * constrains nothing else.
 */
package app.tag

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal object ConstrainToParentTop : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension.Companion, scope).linkTo(scope.parent.top)
    }
}
