/*
 * Builds a constraint set for five children, stacking actionBar, topTips and content, and tying
 * bottomAd to bottomActions.
 */
package app.ui3

import androidx.constraintlayout.compose.ConstraintSetScope

object ConstraintSetBuilder : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        // These ids must match the layoutId of each child, and the destructured names follow the
        // argument order.
        val (actionBar, topTips, content, bottomActions, bottomAd) = scope.createRefsFor("actionBar", "topTips", "content", "bottomActions", "bottomAd")
        scope.constrain(actionBar, ParentTopConstraint)
        scope.constrain(topTips, ReferenceBottomConstraint(actionBar))
        scope.constrain(content, BottomActionsConstraints(actionBar, bottomAd))
        scope.constrain(bottomActions, ConstrainFillToParentBottom)
        scope.constrain(bottomAd, LinkBelowRef(bottomActions))
    }
}
