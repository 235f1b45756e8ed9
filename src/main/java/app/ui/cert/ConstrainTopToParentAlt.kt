package app.ui.cert

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import widgets.anchorTopMatchParent

/**
 * This applies the same constraints as ConstrainTopToParent: top edge to the parent's top.
 */
object ConstrainTopToParentAlt : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            anchorTopMatchParent(Dimension, scope).linkTo(parent.top)
        }
    }
}
