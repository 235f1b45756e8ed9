/*
 * Constraint block that stretches a child between the parent's start and end edges and anchors its
 * bottom to the reference's bottom.
 */
package app.ui.scan2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FillWidthConstraint(val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // fillToConstraints lets the start and end links set the width. Without it the width would
        // wrap its content, and the links would only centre the child.
        constrainScope.apply {
            // 宽度填充约束布局，左右边距20.dp，底部与参照底部相距30.dp
            width = Dimension.fillToConstraints
            start.linkTo(parent.start, 20.dp)
            end.linkTo(parent.end, 20.dp)
            bottom.linkTo(reference.bottom, 30.dp)
        }
    }
}
