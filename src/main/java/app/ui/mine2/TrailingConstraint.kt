/*
 * Places an element 38 dp below the referenced element and lines up its end with the parent's end
 * edge, with no margin.
 */
package app.ui.mine2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TrailingConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom, 38.dp)
        scope.end.linkTo(scope.parent.end)
    }
}
