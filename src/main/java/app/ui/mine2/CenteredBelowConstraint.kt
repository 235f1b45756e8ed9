/*
 * Makes the same helper call as CenterTopConstraint, but links the returned anchor 30 dp below the
 * bottom of the referenced element, so this element sits under it.
 */
package app.ui.mine2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal class CenteredBelowConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(reference.bottom, 30.dp)
    }
}
