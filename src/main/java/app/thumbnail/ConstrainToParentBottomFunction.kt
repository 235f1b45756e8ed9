/*
 * Constraint block that pins an element to the parent's bottom by linking the anchor from
 * bottomAnchorFullWidth to it.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

internal object ConstrainToParentBottomFunction : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        bottomAnchorFullWidth(Dimension.Companion, p1).linkTo(p1.parent.bottom)
    }
}
