/*
 * A reusable constraint block that applies bottomAnchorFullWidth to the scope and then links the
 * result to the parent's bottom edge.
 */
package app.doc.export

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

internal object ConstrainToBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        Dimension.bottomAnchorFullWidth(scope).linkTo(scope.parent.bottom)
    }
}
