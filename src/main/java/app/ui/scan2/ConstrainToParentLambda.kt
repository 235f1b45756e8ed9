/*
 * Stateless constraint block that links all four edges of an item to the parent's matching edges.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentLambda : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
