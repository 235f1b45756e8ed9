/*
 * Constraint block that links a composable's bottom edge to the given reference's top, placing it
 * directly above that reference.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBottomToTop(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        p1.bottom.linkTo(reference.top)
    }
}
