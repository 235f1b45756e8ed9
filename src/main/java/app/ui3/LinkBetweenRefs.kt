/*
 * Fits an element between two references with a 33dp gap on each side.
 */
package app.ui3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

class LinkBetweenRefs(private val startRef: ConstrainedLayoutReference, private val endRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * The anchor from topAnchorFullSize links to startRef's bottom, and the scope's own bottom
     * links to endRef's top.
     */
    override fun invoke(scope: ConstrainScope) { topAnchorFullSize(Dimension.Companion, scope).linkTo(startRef.bottom, 33.dp); scope.bottom.linkTo(endRef.top, 33.dp) }
}
