/*
 * Constraint callback for ConstraintLayout in Compose that links a composable's top edge to the
 * parent's top edge, with no margin.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope

class AlignTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }

    companion object {
        // Shared instance; the class holds no state
        @JvmField
        val instance = AlignTopToParent()
    }
}
