/*
 * Links the anchor that ComposeHelpers.anchorTopMatchParent returns for the scope to the parent's
 * top edge, in a single statement.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ConstrainFillToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { ComposeHelpers.anchorTopMatchParent(Dimension.Companion, scope).linkTo(scope.parent.top) }
}
