/*
 * Builds a constraint block that holds an element between the parent's top and bottom edges, with
 * topMargin above it and bottomMargin below it; the top link goes through the anchor that
 * CommonHelpers.topAnchorOf returns.
 */
package app.thumbnail

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

class ConstrainVerticalMargins(private val topMargin: Dp, private val bottomMargin: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        CommonHelpers.topAnchorOf(Dimension.Companion, constrainAs).linkTo(constrainAs.parent.top, this.topMargin)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, this.bottomMargin)
    }
}
