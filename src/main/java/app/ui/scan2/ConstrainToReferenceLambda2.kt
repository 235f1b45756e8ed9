/*
 * Makes an element cover the reference's bounds exactly.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToReferenceLambda2(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // fillToConstraints on both axes sizes the element to the linked edges; without it the
        // element would keep its own size and only be centred on the reference.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
        scope.start.linkTo(reference.start)
        scope.end.linkTo(reference.end)
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
    }
}
