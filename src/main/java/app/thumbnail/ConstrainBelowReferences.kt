/*
 * Builds a constraint block that places an element between two references: the top anchor returned
 * by CommonHelpers.topAnchorOf links to topRef's bottom, and the bottom links to bottomRef's top.
 */
package app.thumbnail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers

class ConstrainBelowReferences(private val topRef: ConstrainedLayoutReference, private val bottomRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        constrain: ConstrainScope
    ) {
        CommonHelpers.topAnchorOf(Dimension.Companion, constrain).linkTo(topRef.bottom)
        constrain.bottom.linkTo(bottomRef.top)
    }
}
