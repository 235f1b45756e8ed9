/*
 * Applies the same constraint as BottomToTopConstraint: invoked on a ConstrainScope, it anchors
 * the element's bottom to the reference's top.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomToTopConstraintCopy(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.bottom.linkTo(this.reference.top)
  }
}
