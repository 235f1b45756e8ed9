/*
 * Runs the same steps as ParentBottomConstraint, linking the anchor that bottomAnchorFullWidth
 * returns to the parent's bottom, and is shared as INSTANCE because nothing is stored.
 */
package callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

class ParentBottomFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        bottomAnchorFullWidth(Dimension.Companion, constrainScope).linkTo(constrainScope.parent.bottom)
    }

    companion object {
        @JvmField
        val INSTANCE = ParentBottomFillConstraint()
    }

}
