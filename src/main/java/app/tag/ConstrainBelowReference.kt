/*
 * Constraint block that links the anchor returned by the shared helper to the reference's bottom
 * and pins the element's bottom to the parent's bottom.
 */
package app.tag

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

internal class ConstrainBelowReference(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        CommonHelpers.topAnchorFullSize(Dimension.Companion, scope).linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
