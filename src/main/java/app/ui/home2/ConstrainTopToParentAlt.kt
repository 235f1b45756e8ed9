/*
 * Applies the same constraint as ConstrainTopToParent: the anchor from anchorTopMatchParent is
 * linked to the parent's top.
 */
package app.ui.home2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

val ConstrainTopToParentAlt = { it: ConstrainScope ->
    ComposeHelpers.anchorTopMatchParent(Dimension.Companion, it).linkTo(it.parent.top)
}
