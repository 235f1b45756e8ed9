/*
 * Constraint block that pins a composable's end edge to the parent's end with zero margin and zero
 * gone-margin, and centers it vertically in the parent.
 */
package app.compose2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndToParentEnd : Function1<ConstrainScope,Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(constrainScope.parent.end, 0.0.dp, 0.0.dp)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
