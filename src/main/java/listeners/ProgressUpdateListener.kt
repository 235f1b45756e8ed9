package listeners

import android.animation.ValueAnimator
import appx.widget.RoundProgressView

/**
 * Drives RoundProgressView's progress from its animator (kind 1): each frame stores the animated
 * value and redraws; the frame that reaches 1 runs the view's onComplete.
 */
class ProgressUpdateListener(private val view: RoundProgressView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.progress = animation.animatedValue as Float
        view.invalidate()
        if (view.progress >= 1f) {
            view.onComplete?.invoke()
        }
    }
}
