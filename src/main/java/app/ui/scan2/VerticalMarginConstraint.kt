/*
 * Constrains a composable between the parent's top and bottom, keeping topMargin and bottomMargin
 * as gaps. The top link is made on the anchor that topAnchorFullSize returns for this scope.
 */
package app.ui.scan2

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize
import kotlin.jvm.internal.Lambda

class VerticalMarginConstraint(
    val topMargin: Dp,
    val bottomMargin: Dp
) : Lambda<Unit>(1), (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        with(p1) {
            Dimension.topAnchorFullSize(this).linkTo(parent.top, topMargin)
            bottom.linkTo(parent.bottom, bottomMargin)
        }
    }
}
