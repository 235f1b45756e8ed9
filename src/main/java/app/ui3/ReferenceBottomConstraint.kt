/*
 * Usable as a constrainAs block: gets an anchor from ComposeHelpers.anchorTopMatchParent and links
 * it to the bottom of the held reference.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

class ReferenceBottomConstraint(val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, constrainAs)
            .linkTo(reference.bottom)
    }
}
