/*
 * A single shared constrain block that links the anchor from ComposeHelpers.anchorTopMatchParent
 * to the parent's top.
 */
package app.export2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal object ConstrainTopToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(scope.parent.top)
    }
}
