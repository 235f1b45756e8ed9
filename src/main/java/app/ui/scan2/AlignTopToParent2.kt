/*
 * Constraint block that links the top anchor returned by ComposeHelpers.anchorTopMatchParent to
 * the parent's top edge, with no margin.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import app.compose2.ComposeHelpers
import androidx.constraintlayout.compose.Dimension

internal object AlignTopToParent2 : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        val top = ComposeHelpers.anchorTopMatchParent(Dimension.Companion,p1)
        top.linkTo(
            anchor = p1.parent.top
        )
    }
}
