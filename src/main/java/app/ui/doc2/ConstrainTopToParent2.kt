/*
 * Reusable constraint block that anchors a layout's top edge to its parent's top.
 */
package app.ui.doc2

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopToParent2 : kotlin.jvm.internal.Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
    }
}
