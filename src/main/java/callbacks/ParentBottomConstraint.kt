/*
 * Pins a composable's bottom to its parent's bottom through the anchor that bottomAnchorFullWidth
 * returns, and holds no state, so it is shared as INSTANCE.
 */
package callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

class ParentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        bottomAnchorFullWidth(Dimension.Companion, constrainScope).linkTo(constrainScope.parent.bottom)
    }

    companion object {
        @JvmField
        val INSTANCE = ParentBottomConstraint()
    }

}
