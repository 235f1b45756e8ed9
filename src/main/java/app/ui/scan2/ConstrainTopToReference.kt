/*
 * Constraint block placing an item 16dp below the top edge of topActions, not its bottom, and
 * centered between the parent's start and end.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopToReference(private val topActions: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(dest: ConstrainScope) {
        dest.apply {
            top.linkTo(topActions.top, margin = 16.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
