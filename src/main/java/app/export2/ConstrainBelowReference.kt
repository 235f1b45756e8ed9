/*
 * Constrains an element so it sits between the bottom of a given reference and the bottom of its
 * parent, as a ConstraintLayout constrain block.
 */
package app.export2

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

internal class ConstrainBelowReference(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // The anchor returned by topAnchorFullSize is what gets linked to the reference's bottom.
        topAnchorFullSize(Dimension, scope).linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
