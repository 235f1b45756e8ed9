package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

/**
 * Links the anchor returned by bottomAnchorFullWidth to the parent's bottom edge.
 */
object ConstrainFillToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { CommonHelpers.bottomAnchorFullWidth(Dimension.Companion, scope).linkTo(scope.parent.bottom) }
}
