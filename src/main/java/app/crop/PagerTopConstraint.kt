/*
 * Centers an element horizontally in its parent and places its top the given offset, in dp, below
 * the anchor's bottom.
 */
package app.crop

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PagerTopConstraint(private val anchorRef: ConstrainedLayoutReference, private val offset: Float) : Function1<ConstrainScope, Unit> {
    override fun invoke(cs: ConstrainScope) {
        cs.centerHorizontallyTo(cs.parent)
        cs.top.linkTo(anchorRef.bottom, Dp(offset))
    }
}
