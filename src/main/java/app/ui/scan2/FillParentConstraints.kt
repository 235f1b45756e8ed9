/*
 * A constraint block that sizes a composable to match its parent in both width and height.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.width = Dimension.matchParent
        constrainScope.height = Dimension.matchParent
    }
}
