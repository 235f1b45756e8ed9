/*
 * Lays out the crop screen. The action bar is pinned to the parent top. The pager fills the space
 * from the action bar's bottom to the bottom actions' top. The bottom actions sit at the parent
 * bottom, and the banner slot sits directly above them. The reference names have to match the
 * layoutId strings given to the screen's children.
 */
package app.crop

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension
import app.compose2.ComposeHelpers
import app.update.bottomAnchorFullWidth
import app.update.topAnchorFullSize

object ImgCropConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(scope: ConstraintSetScope) {
        val (actionBar, pager, bottomActions, bottomAd) = scope.createRefsFor("actionBar", "pager", "bottomActions", "bottomAd")
        scope.constrain(actionBar) {
            ComposeHelpers.anchorTopMatchParent(Dimension, this).linkTo(parent.top)
        }
        scope.constrain(pager) {
            topAnchorFullSize(Dimension, this).linkTo(actionBar.bottom)
            this.bottom.linkTo(bottomActions.top)
        }
        scope.constrain(bottomActions) {
            bottomAnchorFullWidth(Dimension, this).linkTo(parent.bottom)
        }
        scope.constrain(bottomAd) {
            bottomAnchorFullWidth(Dimension, this).linkTo(bottomActions.top)
        }
    }
}
