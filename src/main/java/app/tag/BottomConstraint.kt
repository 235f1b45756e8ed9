/*
 * Constraint lambda that passes its scope to ComposeHelpers.anchorTopMatchParent and links the
 * returned anchor to the bottom of the reference given at construction.
 */
package app.tag

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class BottomConstraint(private val reference: ConstrainedLayoutReference) : (androidx.constraintlayout.compose.ConstrainScope) -> Unit {
    override fun invoke(p1: androidx.constraintlayout.compose.ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, p1).linkTo(reference.bottom)
    }
}
