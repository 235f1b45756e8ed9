/*
 * Places an element 24 dp below the referenced element and 20 dp in from the parent's start edge;
 * only the top and start are linked.
 */
package app.ui.mine2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LeadingConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom, 24.dp)
        scope.start.linkTo(scope.parent.start, 20.dp)
    }
}
