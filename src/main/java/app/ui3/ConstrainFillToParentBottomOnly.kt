/*
 * Has the same body as ConstrainFillToParentBottom: the anchor that bottomAnchorFullWidth returns
 * for the scope is linked to the parent's bottom.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

object ConstrainFillToParentBottomOnly : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { bottomAnchorFullWidth(Dimension.Companion, scope).linkTo(scope.parent.bottom) }
}
