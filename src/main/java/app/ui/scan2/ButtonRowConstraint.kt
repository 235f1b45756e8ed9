/*
 * Constraint block that centers a layout horizontally between the parent's start and end, and
 * links its bottom to the reference's bottom with a 12dp margin, so it sits 12dp above that edge.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonRowConstraint(private val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        p1.start.linkTo(anchor=p1.parent.start)
        p1.end.linkTo(anchor=p1.parent.end)
        p1.bottom.linkTo(anchor=anchorRef.bottom,margin=12.dp)
    }
}
