/*
 * Constraint callback that links the top anchor returned by ComposeHelpers.anchorTopMatchParent,
 * given Dimension and the scope, to the parent's top edge.
 */
package callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers
import kotlin.jvm.internal.Lambda

object ConstrainToParentTopCopy : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        ComposeHelpers.anchorTopMatchParent(Dimension, scope)
            .linkTo(scope.parent.top)
    }
}
