package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import widgets.anchorTopMatchParent

/**
 * Pins the top edge to the parent's top, with size set by anchorTopMatchParent.
 */
object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            anchorTopMatchParent(Dimension, scope).linkTo(parent.top)
        }
    }
}
