/*
 * A constraint block for a ConstrainedLayoutReference: it runs anchorTopMatchParent on the scope
 * and ties the result to that reference's bottom edge with a 0.dp gap.
 */
package app.model

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class ConstrainBelowReferenceCopy(val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension.Companion, constrain).linkTo(reference.bottom, 0.dp)
    }
}
