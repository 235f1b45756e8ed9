package app.crop

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ConstraintDimensions
import app.update.CommonHelpers

object ImgCropConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(scope: ConstraintSetScope) {
        // These names must match the layoutId strings set in ImgCropScreenLambda.
        val (actionBar, pager, bottomActions, bottomAd) = scope.createRefsFor("actionBar", "pager", "bottomActions", "bottomAd")
        scope.constrain(actionBar) {
            ConstraintDimensions.anchorTopMatchParent(Dimension, this).linkTo(parent.top)
        }
        scope.constrain(pager) {
            CommonHelpers.topAnchorFullSize(Dimension, this).linkTo(actionBar.bottom)
            // The pager fills the space between the action bar and the bottom actions.
            this.bottom.linkTo(bottomActions.top)
        }
        scope.constrain(bottomActions) {
            CommonHelpers.bottomAnchorFullWidth(Dimension, this).linkTo(parent.bottom)
        }
        scope.constrain(bottomAd) {
            // The ad's bottom is tied to the top edge of the bottom actions.
            CommonHelpers.bottomAnchorFullWidth(Dimension, this).linkTo(bottomActions.top)
        }
    }
}
