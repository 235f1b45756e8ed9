/*
 * Links the anchor that bottomAnchorFullWidth returns for the scope to the parent's bottom edge;
 * ConstraintSetBuilder applies it to bottomActions.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

object ConstrainFillToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { bottomAnchorFullWidth(Dimension.Companion, scope).linkTo(scope.parent.bottom) }
}
