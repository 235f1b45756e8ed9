/*
 * Constrains a composable to span the gap between two references, with its top linked to the upper
 * reference's bottom and its bottom linked to the lower reference's top. topAnchorFullSize
 * supplies the top anchor that gets linked.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

class ConstrainBetweenReferences(
    val upperReference: ConstrainedLayoutReference,
    val lowerReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            topAnchorFullSize(Dimension, scope).linkTo(upperReference.bottom)
            bottom.linkTo(lowerReference.top)
        }
    }
}
