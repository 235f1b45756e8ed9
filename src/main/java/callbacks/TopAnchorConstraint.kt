package callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.bottomAnchorFullWidth

// Links the bottom of the scope to the top of the given reference.
class TopAnchorConstraint(
    val anchorRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // The scope ends up above anchorRef, because its bottom anchor follows the reference's top
        // edge.
        bottomAnchorFullWidth(Dimension.Companion, constrainScope).linkTo(anchorRef.top)
    }

}
