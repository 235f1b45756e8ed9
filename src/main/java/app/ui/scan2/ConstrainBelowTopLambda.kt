/*
 * Constrains an element to sit centred across the parent, with its top edge offset below the
 * bottom of the given reference.
 */
package app.ui.scan2

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowTopLambda(
    private val reference: ConstrainedLayoutReference,
    private val offset: Dp,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(reference.bottom, offset)
    }
}
