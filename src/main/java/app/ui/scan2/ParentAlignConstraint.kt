/*
 * Constraint block that places an element 16 dp from the parent's start, ends it at the
 * reference's start, and matches the reference's top and bottom, so it sits beside the reference
 * at the same height.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ParentAlignConstraint(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.start.linkTo(constrainScope.parent.start, 16.dp)
    constrainScope.end.linkTo(this.reference.start)
    constrainScope.top.linkTo(this.reference.top)
    constrainScope.bottom.linkTo(this.reference.bottom)
  }
}
