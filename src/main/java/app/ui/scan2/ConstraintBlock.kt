/*
 * Constrains a composable to the parent's width minus 20dp on each side, with its bottom placed
 * 30dp from the bottom of the given edge reference.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(val edge: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        // fillToConstraints makes the width span exactly between the start and end links set
        // below.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.start.linkTo(constrainScope.parent.start, 20.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 20.dp)
        constrainScope.bottom.linkTo(this.edge.bottom, 30.dp)
    }
}
