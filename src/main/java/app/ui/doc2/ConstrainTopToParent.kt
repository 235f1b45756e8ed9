/*
 * Constraint lambda that pins a composable's top edge to its parent's top.
 */
package app.ui.doc2

import androidx.constraintlayout.compose.ConstrainScope

internal class ConstrainTopToParent : Function1<ConstrainScope,Unit> {
    fun cv(
        scope: ConstrainScope){
        scope.top.linkTo(scope.parent.top)
    }

    override fun invoke(p1: ConstrainScope) {
        cv(p1)
    }
}
