/*
 * Handles the end of three kinds of animation, and the start of crop rotation, by switching on
 * animatorKind and casting payload to the view type that kind expects. A payload of the wrong type
 * throws ClassCastException in the first callback that reaches its branch. Cancel and repeat do
 * nothing.
 */
package callbacks

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import app.widget.dialog.BottomSheet
import app.widget.crop.CropImageView

// Kind 0 collapses a Space, kind 1 reports crop rotation, any other kind clears a bottom sheet's animator.
class MultiAnimatorListener(
    val payload: View,
    val animatorKind: Int) : Animator.AnimatorListener {

    /**
     * Building from a CropImageView selects kind 1, the crop rotation callbacks.
     */
    constructor(view: CropImageView) : this(view, 1)

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        if (this.animatorKind == 0) {
            val space = this.payload as Space
            val layoutParams = space.getLayoutParams() as ViewGroup.LayoutParams
            layoutParams.height = 0
            space.setLayoutParams(layoutParams)
        } else if (this.animatorKind == 1) {
            (this.payload as CropImageView).onRotateEnd?.invoke()
        } else {
            val sheetRootView = this.payload as BottomSheet.SheetRootView
            val animatorSet = sheetRootView.animatorSet
            // The field is cleared only when the ending animator is the one still stored, so a
            // newer set stored after this one started is kept.
            if (animatorSet != null && animatorSet === animator) {
                sheetRootView.animatorSet = null
            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
        if (this.animatorKind == 1) {
            (this.payload as CropImageView).onRotateStart?.invoke()
        }
    }
}
