/*
 * Supplies a ConstraintLayout constraint block that makes a composable occupy exactly the bounds
 * of a given reference.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillParentConstraints2(
    private val referenceLayout: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // With fillToConstraints, the size comes from the linked edges rather than from content,
        // so width and height end up equal to the reference's.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
        val layoutStart = scope.start
        val referenceStart = referenceLayout.start
        // Each edge is linked with no margin, so all four edges coincide with the reference's
        // edges.
        layoutStart.linkTo(referenceStart)
        val layoutEnd = scope.end
        val referenceEnd = referenceLayout.end
        layoutEnd.linkTo(referenceEnd)
        val layoutTop = scope.top
        val referenceTop = referenceLayout.top
        layoutTop.linkTo(referenceTop)
        val layoutBottom = scope.bottom
        val referenceBottom = referenceLayout.bottom
        layoutBottom.linkTo(referenceBottom)
    }
}
