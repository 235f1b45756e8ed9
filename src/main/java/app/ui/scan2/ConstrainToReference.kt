/*
 * Places an element between the reference's end and the parent's end, vertically centred on the
 * reference through its top and bottom links.
 */
package app.ui.scan2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainToReference(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.end)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
    }
}
