/*
 * Constraint lambda that takes the anchor from anchorTopMatchParent and links it to the parent's
 * top edge.
 */
package app.ui.home2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

val ConstrainTopToParent = { it: ConstrainScope ->
    ComposeHelpers.anchorTopMatchParent(Dimension.Companion, it).linkTo(it.parent.top)
}
