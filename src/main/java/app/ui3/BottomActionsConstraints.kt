/*
 * Constrains one layout element to sit between two references: its top anchor goes 28dp below the
 * bottom of anchorBottomRef, and its bottom goes 12dp above the top of anchorTopRef.
 */
package app.ui3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal class BottomActionsConstraints(
    private val anchorBottomRef: ConstrainedLayoutReference,
    private val anchorTopRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, scope).linkTo(
            anchorBottomRef.bottom,
            margin = 28.dp
        )
        // In ConstraintLayout, goneMargin is used instead of margin when the target is gone, so
        // this gap becomes 26dp if anchorTopRef is hidden.
        scope.bottom.linkTo(
            anchorTopRef.top,
            margin = 12.dp,
            goneMargin = 26.dp
        )
    }
}
