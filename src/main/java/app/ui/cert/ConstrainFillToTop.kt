package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import layout.ComposeUtils

class ConstrainFillToTop(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * The anchor returned by bottomAnchorFullWidth is linked to reference's top edge.
     */
    override fun invoke(p1: ConstrainScope) {
        ComposeUtils.bottomAnchorFullWidth(Dimension, p1)
            .linkTo(reference.top)
    }
}
