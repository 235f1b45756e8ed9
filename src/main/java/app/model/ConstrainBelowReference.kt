package app.model

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import widgets.ConstraintHelpers

class ConstrainBelowReference(val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        // Attaches the top directly under reference's bottom with zero margin.
        ConstraintHelpers.topAnchor(Dimension.Companion, constrain).linkTo(reference.bottom, 0.dp)
    }
}
