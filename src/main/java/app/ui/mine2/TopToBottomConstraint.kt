/*
 * Constraint lambda that links the constrained item's top edge to the given reference's bottom
 * edge with a 28 dp margin.
 */
package app.ui.mine2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopToBottomConstraint(
	private val bottomRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		scope.top.linkTo(bottomRef.bottom, 28.dp)
	}
}
