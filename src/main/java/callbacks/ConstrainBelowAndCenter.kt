/*
 * Constraint callback that places a composable 16 dp below the bottom edge of the reference given
 * at construction and centers it horizontally within the parent.
 */
package callbacks

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Lambda

class ConstrainBelowAndCenter(
    private val reference: ConstrainedLayoutReference
) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(
            anchor = reference.bottom,
            margin = 16.dp
        )
        scope.centerHorizontallyTo(scope.parent)
    }
}
