/*
 * A singleton constraint block that applies the same rule as ConstrainTopToParent: the anchor from
 * ComposeHelpers.anchorTopMatchParent is linked to the parent's top.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

object ConstrainTopToParentAlt : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrain: ConstrainScope
    ) {
        ComposeHelpers.anchorTopMatchParent(Dimension.Companion, constrain).linkTo(constrain.parent.top)
    }
}
