/*
 * Constraint callback that links the top anchor returned by ComposeHelpers.anchorTopMatchParent,
 * which also receives the Dimension object, to the parent's top edge.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class TopToParentLink : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, constrainScope).linkTo(constrainScope.parent.top)
    }

    companion object {
        // Shared instance; the class holds no state
        @JvmField
        val instance = TopToParentLink()
    }
}
