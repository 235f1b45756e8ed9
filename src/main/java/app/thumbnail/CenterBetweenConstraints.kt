/*
 * Constraint block that centers an element vertically between a reference element's top and
 * bottom, and horizontally in the parent.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterBetweenConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.top)
        p1.bottom.linkTo(reference.bottom)
        p1.centerHorizontallyTo(p1.parent)
    }
}
