/*
 * Constraint block that links a layout's bottom edge to the parent's bottom, with no margin.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope

internal object AlignBottomToParentAlt : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.bottom.linkTo(
            anchor = p1.parent.bottom
        )
    }
}
