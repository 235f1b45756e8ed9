/*
 * Pins an element's top anchor, taken from the shared helper, to the top edge of its parent
 * layout.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

internal object ConstrainToParentTopLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val content = ComposeHelpers.anchorTopMatchParent(Dimension, scope)
        val bottom = scope.parent.top
        content.linkTo(bottom)
    }
}
