/*
 * Links the constrained element's bottom anchor, obtained through Extensions.bottomAnchor, to the
 * bottom of its parent.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.ext.Extensions

object BottomToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(sc: ConstrainScope) {
        Extensions.bottomAnchor(Dimension.Companion, sc).linkTo(sc.parent.bottom)
    }
}
