/*
 * Pins the constrained composable 44dp below the parent's top and 24dp in from its start edge.
 */
package app.model

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTitleLayout : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(constrain.parent.top, 44.dp)
        constrain.start.linkTo(constrain.parent.start, 24.dp)
    }
}
