/*
 * Constraint block pinning a composable to its parent's top-end corner, inset 18dp from both
 * edges.
 */
package app.ui.doc2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndTopLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, 18.dp)
        it.end.linkTo(it.parent.end, 18.dp)
    }
}
