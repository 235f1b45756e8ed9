/*
 * Constraint block that places a layout 12dp below the bottom of the reference given at
 * construction, by linking the top anchor returned by ComposeHelpers.anchorTopMatchParent to that
 * bottom edge; only the top is linked here.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal class BottomMarginConstraint(private val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        val top = ComposeHelpers.anchorTopMatchParent(Dimension.Companion,p1)
        top.linkTo(
            anchor = anchorRef.bottom,
            margin = 12.dp
        )
    }
}
