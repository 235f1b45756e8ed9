/*
 * Constraint block that, when invoked on a ConstrainScope, links that element's bottom edge to the
 * held reference's top, placing it above.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BottomToTopConstraint(val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
  override fun invoke(constrainScope: ConstrainScope) {
    constrainScope.bottom.linkTo(this.reference.top)
  }
}
