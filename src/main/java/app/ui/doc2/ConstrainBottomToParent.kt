/*
 * Reusable constraint block that anchors a layout's bottom edge to its parent's bottom edge.
 */
package app.ui.doc2

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottomToParent : kotlin.jvm.internal.Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
