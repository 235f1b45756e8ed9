/*
 * A singleton constraint block that links the bottom anchor returned by
 * CommonHelpers.bottomAnchorOf to the parent's bottom edge.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

object ConstrainBottomToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrain: ConstrainScope
    ) {
        CommonHelpers.bottomAnchorOf(Dimension.Companion, constrain).linkTo(constrain.parent.bottom)
    }
}
