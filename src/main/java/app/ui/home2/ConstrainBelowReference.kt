/*
 * Returns a constraint lambda that links the anchor from topAnchorFullSize to the reference's
 * bottom, and the element's bottom to the parent's bottom.
 */
package app.ui.home2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

fun ConstrainBelowReference(reference: ConstrainedLayoutReference) = { it: ConstrainScope ->
    topAnchorFullSize(Dimension.Companion, it).linkTo(reference.bottom)
    it.bottom.linkTo(it.parent.bottom)
}
