/*
 * Links the anchor that bottomAnchorFullWidth returns for this scope to the parent's bottom; no
 * other edge is set here.
 */
package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

object ConstrainDimensionToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) { bottomAnchorFullWidth(Dimension, scope).linkTo(parent.bottom) }
    }
}
