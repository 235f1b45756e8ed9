/*
 * Constraint block for Compose ConstraintLayout that keeps a child between two references: its top
 * sits 16 dp below fromRef and its bottom touches toRef's top.
 */
package app.compose.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBetweenReferences2(
    private val fromRef: ConstrainedLayoutReference,
    private val toRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(fromRef.bottom, margin = 16.dp)
        scope.bottom.linkTo(toRef.top)
    }
}
