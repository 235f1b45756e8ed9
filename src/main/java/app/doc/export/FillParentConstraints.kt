/*
 * Constraint lambda object that makes the constrained composable match its parent in both width
 * and height.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            width = Dimension.matchParent
            height = Dimension.matchParent
        }
    }
}
