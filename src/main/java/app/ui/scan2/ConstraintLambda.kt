/*
 * Stretches a composable across its parent with 20.dp insets at start and end, and places its
 * bottom edge 30.dp above the bottom of the given reference.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The width is fillToConstraints, so the start and end links decide it instead of the content
 * size.
 */
class ConstraintLambda(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.Companion.fillToConstraints
        val anchor = scope.parent.start
        val anchor2 = scope.start
        val margin = 20.dp
        anchor2.linkTo(anchor, margin)
        val anchor3 = scope.parent.end
        val anchor4 = scope.end
        val margin2 = 20.dp
        anchor4.linkTo(anchor3, margin2)
        val anchor5 = reference.bottom
        val anchor6 = scope.bottom
        val margin3 = 30.dp
        anchor6.linkTo(anchor5, margin3)
    }
}
