/*
 * Drives the bottom padding of an OcrResultFragment's content view from an Int ValueAnimator, and
 * both animator kinds run the same update.
 */
package callbacks

import android.animation.ValueAnimator
import app.ui.scan.ocr.OcrResultFragment

// Applies the animated value as the bottom padding of the fragment's content.
class OcrPaddingAnimatorUpdater(
    val animatorKind: Int,
    val owner: OcrResultFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        var pAnimatedValue: Int
        if (this.animatorKind == 0) {
            pAnimatedValue = valueAnimator.getAnimatedValue() as Int
            // Left, top and right padding are reset to 0 on every frame, which replaces whatever
            // they held.
            owner.binding.content.setPadding(0, 0, 0, pAnimatedValue)
        } else {
            pAnimatedValue = valueAnimator.getAnimatedValue() as Int
            owner.binding.content.setPadding(0, 0, 0, pAnimatedValue)
        }
    }
}
