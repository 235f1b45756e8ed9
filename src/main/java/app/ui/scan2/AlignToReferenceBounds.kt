package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** All four edges link to the reference, so the element is centred in the reference's box. */
class AlignToReferenceBounds(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            linkTo(reference.start, reference.top, reference.end, reference.bottom)
        }
    }
}
