/*
 * Animator listener that acts only when an animation ends and picks its action from a mode fixed
 * at construction; start, cancel and repeat do nothing.
 */
package app.ui.common

import android.animation.Animator
import android.view.ViewGroup
import appx.widget.ProgressTextView

class ProgressTextAnimatorListener(
    private val textView: ProgressTextView,
    private val mode: Int,
) : Animator.AnimatorListener {

    override
    fun onAnimationEnd(animation: Animator) {
        // Mode 0 resets the progress; any other mode restores the text and widens the view to its parent.
        when (mode) {
            0 -> {
                textView.progress = 0f
            }

            else -> {
                textView.text = textView.savedText
                // Changes the view's existing params in place and then assigns them back, because
                // reassigning them makes the view request a new layout with the wider size.
                textView.layoutParams = (textView.layoutParams as ViewGroup.LayoutParams).run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    this
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
