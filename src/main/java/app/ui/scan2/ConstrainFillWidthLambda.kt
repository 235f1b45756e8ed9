/*
 * A constraint block that stretches an element across its parent with 20 dp margins on both sides.
 * It pins the element's bottom 30 dp from anchorReference's bottom.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainFillWidthLambda(
    val anchorReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        // fillToConstraints makes the width follow the start and end links below instead of the
        // content size.
        constrainScope.width = Dimension.fillToConstraints
        val start = constrainScope.start
        val start2 = constrainScope.parent.start
        start.linkTo(start2, 20.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 20.dp)
        constrainScope.bottom.linkTo(anchorReference.bottom, 30.dp)
    }
}
