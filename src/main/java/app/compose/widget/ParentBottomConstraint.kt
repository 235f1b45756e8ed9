package app.compose.widget

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Shared constraint object linking a composable's bottom edge to its parent's bottom, needing no
 * remember.
 */
object ParentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(brushCreator: ConstrainScope) {
        brushCreator.bottom.linkTo(brushCreator.parent.bottom)
    }
}
