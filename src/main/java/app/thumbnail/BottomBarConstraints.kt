/*
 * Constraint block that runs an element from the bottom of a reference element down to 140 dp
 * above the parent's bottom.
 */
package app.thumbnail

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

internal class BottomBarConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        // The anchor returned by topAnchorFullSize is linked to the reference's bottom.
        topAnchorFullSize(Dimension.Companion, p1).linkTo(reference.bottom)
        p1.bottom.linkTo(p1.parent.bottom, margin = 140.dp)
    }
}
