/*
 * Constraint block that applies bottomAnchorFullWidth to the scope and links the anchor it returns
 * to the reference's top, placing the element above it.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import app.update.bottomAnchorFullWidth

class ConstrainFillToTop(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        bottomAnchorFullWidth(Dimension, p1)
            .linkTo(reference.top)
    }
}
