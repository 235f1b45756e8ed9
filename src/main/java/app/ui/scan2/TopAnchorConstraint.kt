/*
 * A reusable constraint block that puts its composable's top 16dp below the anchor's top edge and
 * centres it horizontally between the parent's start and end.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopAnchorConstraint(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(obj: ConstrainScope) {
        with(obj) {
            top.linkTo(anchor.top, margin = 16.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

    }
}
