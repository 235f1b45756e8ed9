/*
 * Constrains a layout element so its top follows the bottom edge of one reference and its bottom
 * edge meets the top of another, placing it between the two.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

internal class ConstrainBetweenReferencesLambda(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // The anchor returned by the helper is the one linked to topRef's bottom edge. Its bottom
        // is linked separately below.
        val content = CommonHelpers.topAnchorFullSize(Dimension, scope)
        val start = topRef.bottom
        content.linkTo(start)

        val container = scope.bottom
        val bottom = bottomRef.top
        container.linkTo(bottom)
    }
}
