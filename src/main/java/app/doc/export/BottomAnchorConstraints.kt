/*
 * Constraint lambda object that takes the reference returned by CommonHelpers.anchorBottom and
 * links it to the parent's bottom edge.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

object BottomAnchorConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        CommonHelpers.anchorBottom(
            Dimension.Companion, scope
        ).linkTo(scope.parent.bottom)
    }
}
