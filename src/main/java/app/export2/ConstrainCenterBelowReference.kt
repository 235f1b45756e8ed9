/*
 * Places an element centred horizontally in its parent, with its top tied to a reference's bottom
 * and its bottom kept 30 dp above the parent's bottom.
 */
package app.export2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainCenterBelowReference(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.centerHorizontallyTo(scope.parent)
        scope.top.linkTo(reference.bottom)
        // With both top and bottom linked, the element sits between the two anchors.
        scope.bottom.linkTo(scope.parent.bottom, margin = 30.dp)
    }
}
