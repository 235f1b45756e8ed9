/*
 * Constraint block placing a composable at its parent's top-start corner, 28dp below the top and
 * 20dp from the start.
 */
package app.ui.doc2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainStartTopLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, 28.dp)
        it.start.linkTo(it.parent.start, 20.dp)
    }
}
