/*
 * Constraint block that pins a layout's bottom edge to its parent's bottom edge.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope

internal object AlignBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.bottom.linkTo(
            anchor = p1.parent.bottom
        )
    }
}
