/*
 * Animates a Space's height frame by frame from an Int ValueAnimator. Kind 0 sets visibility on
 * every frame rather than once.
 */
package callbacks

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.Space

// Applies the animated value as the space's height; kind 0 also makes it visible.
class SpacerHeightAnimatorUpdater(
    val targetSpace: Space,
    val animatorKind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (this.animatorKind == 0) {
            val layoutParams = targetSpace.getLayoutParams() as ViewGroup.LayoutParams
            val animatedValue = valueAnimator.getAnimatedValue()
            // The cast needs an Int animator such as ValueAnimator.ofInt, and a Float value throws
            // ClassCastException.
            layoutParams.height = (animatedValue as Int)
            // Setting the params back requests a new layout, which makes the changed height take
            // effect.
            targetSpace.setLayoutParams(layoutParams)
            targetSpace.setVisibility(0)
        } else {
            val layoutParams = targetSpace.getLayoutParams() as ViewGroup.LayoutParams
            val animatedValue = valueAnimator.getAnimatedValue()
            layoutParams.height = (animatedValue as Int)
            targetSpace.setLayoutParams(layoutParams)
        }
    }
}
