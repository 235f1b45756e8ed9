/*
 * Constraint lambda that places the constrained element's top 8dp below the bottom edge of the
 * reference it is given.
 */
package app.ui3

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowRefWithMargin(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) { scope.top.linkTo(ref.bottom, 8.dp) }
}
