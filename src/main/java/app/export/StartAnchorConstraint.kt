/*
 * Places a composable 20 dp after the end of the given reference and centres it vertically on that
 * reference, as a block passed where ConstrainScope constraints are expected.
 */
package app.export

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class StartAnchorConstraint(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.end, margin = 20.dp)
            centerVerticallyTo(reference)
        }
    }
}
