/*
 * Supplies a constraint block that centres a composable horizontally in its parent and pins its
 * top edge below the given reference, separated by the given offset.
 */
package app.thumbnail

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowReference(
    private val reference: ConstrainedLayoutReference,
    private val offset: Dp
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(reference.bottom, offset)
    }
}
