/*
 * Constraint block that fits a child between two references, with its top 16 dp below fromRef and
 * its bottom 12 dp above toRef's top.
 */
package app.compose.widget

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBetweenReferencesSpaced(
    private val fromRef: ConstrainedLayoutReference,
    private val toRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(fromRef.bottom, margin = 16.dp)
        scope.bottom.linkTo(toRef.top, margin = 12.dp)
    }
}
