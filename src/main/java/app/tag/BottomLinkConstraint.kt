package app.tag

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.CommonHelpers
import kotlin.jvm.internal.Lambda

// Places the item below the reference and pins its bottom to the parent's bottom
class BottomLinkConstraint(private val reference: ConstrainedLayoutReference) :
    Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    /**
     * Both top and bottom are constrained, so the item sits between the reference's bottom and the
     * parent's bottom.
     */
    override fun invoke(scope: ConstrainScope) {
        CommonHelpers.topAnchor(Dimension.Companion, scope).linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
