/*
 * Centres an element horizontally in the parent and pins its bottom to the reference's bottom.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainToParentBottom(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // The negative margin lets the element reach 4 dp below the reference's bottom edge.
        scope.bottom.linkTo(reference.bottom, margin = (-4).dp)
    }
}
