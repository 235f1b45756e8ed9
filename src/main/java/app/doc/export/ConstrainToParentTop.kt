/*
 * A constraint block that links the anchor from ComposeHelpers.anchorTopMatchParent to the
 * parent's top; as a data object, one instance is shared.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers

data object ConstrainToParentTop: (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        with(p1){
            ComposeHelpers.anchorTopMatchParent(Dimension, this).linkTo(parent.top)
        }
    }
}
