/*
 * Constraint lambda that gives an item a fixed 16 dp height and pins it at the reference's top-end
 * corner.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TopStartConstraint(
    val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(c: ConstrainScope) {
        c.height = Dimension.value(
            16.dp
        )
        val top = c.top
        // The negative margins pull the item 4 dp above the reference's top and 12 dp back over
        // its end edge.
        top.linkTo(reference.top, -4.dp)
        val start = c.start
        start.linkTo(reference.end, -12.dp)
    }
}
