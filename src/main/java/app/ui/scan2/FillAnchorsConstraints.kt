/*
 * Constraint callback that stretches a composable to the given reference's vertical span.
 * Horizontally it runs from a 60dp inset at the parent's start to the parent's end.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillAnchorsConstraints(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        val dimension = Dimension
        // fillToConstraints sizes each axis to the span between its linked anchors, so the height
        // follows the reference and the width is the parent's width minus 60dp.
        constrainScope.width = dimension.fillToConstraints
        constrainScope.height = dimension.fillToConstraints
        constrainScope.top.linkTo(this.reference.top)
        constrainScope.bottom.linkTo(this.reference.bottom)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.start.linkTo(constrainScope.parent.start, 60.dp)
    }
}
