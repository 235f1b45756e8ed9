/*
 * Constraint block that pins a composable between its parent's top and bottom edges, each edge
 * linked with its own margin.
 */
package app.crop

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.Dp
import app.update.topAnchorFullSize

private class ConstraintBoundsLambda(
    private val topMargin: Dp,
    private val bottomMargin: Dp,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val ref = scope.parent
        // The top edge is linked through the anchor that Dimension.topAnchorFullSize returns for
        // this scope.
        Dimension.topAnchorFullSize(scope).linkTo(ref.top, margin = topMargin)
        scope.bottom.linkTo(ref.bottom, margin = bottomMargin)
    }
}
