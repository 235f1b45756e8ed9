/*
 * Supplies a ConstrainScope callback that links an anchor from ComposeHelpers to the bottom of the
 * held reference, with no margin.
 */
package app.model

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class BottomConstraintBlock(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val anchor = ComposeHelpers.anchorTopMatchParent(Dimension, scope)
        // The second zero keeps the gap at zero even when the reference is gone.
        anchor.linkTo(reference.bottom, 0.0.dp, 0.0.dp)
    }
}
