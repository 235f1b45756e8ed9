/*
 * Constrains a composable to fill the parent's height, inset 16 dp at the top and bottom, with its
 * end 4 dp before the start of the given reference. It matches the ConstrainScope block type.
 */
package app.export

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillConstraintBlock(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // fillToConstraints makes the height span the space between the top and bottom links
            // below.
            height = Dimension.fillToConstraints
            top.linkTo(parent.top, margin = 16.dp)
            bottom.linkTo(parent.bottom, margin = 16.dp)
            end.linkTo(reference.start, margin = 4.dp)
        }
    }
}
