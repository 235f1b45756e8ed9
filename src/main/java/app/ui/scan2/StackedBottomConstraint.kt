/*
 * Constraint block that stretches a layout vertically between two references: the top anchor from
 * CommonHelpers.topAnchorFullSize goes to aboveRef's bottom, and the layout's bottom goes to
 * underRef's top, both with no margin.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import app.update.CommonHelpers
import androidx.constraintlayout.compose.Dimension

internal class StackedBottomConstraint(private val aboveRef: ConstrainedLayoutReference, private val underRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit{
    override fun invoke(p1: ConstrainScope) {
        val top = CommonHelpers.topAnchorFullSize(Dimension.Companion,p1)
        top.linkTo(
            anchor = aboveRef.bottom
        )
        p1.bottom.linkTo(
            anchor = underRef.top
        )
    }
}
