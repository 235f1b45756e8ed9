package callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import app.update.topAnchorFullSize

// Places the scope between the bottom of the first reference and the top of the second.
class ConstrainAboveBelowLinker(
    val downViewRef: ConstrainedLayoutReference,
    val upViewRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // downViewRef sits above the scope and upViewRef below it, since the scope's top follows
        // downViewRef's bottom.
        topAnchorFullSize(Dimension.Companion, constrainScope).linkTo(downViewRef.bottom)
        constrainScope.bottom.linkTo(upViewRef.top)
    }

}
