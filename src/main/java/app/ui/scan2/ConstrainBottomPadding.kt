/*
 * Sets the constraints for a full-width element that spans the parent with 20 dp insets and sits
 * 30 dp above the reference's bottom.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainBottomPadding(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints makes the width follow the start and end links, so it equals the
        // parent's width minus 40 dp.
        scope.width = Dimension.fillToConstraints
        scope.start.linkTo(scope.parent.start, margin = 20.dp)
        scope.end.linkTo(scope.parent.end, margin = 20.dp)
        scope.bottom.linkTo(reference.bottom, margin = 30.dp)
    }
}
