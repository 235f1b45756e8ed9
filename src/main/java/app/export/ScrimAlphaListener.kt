/*
 * Maps a float animation value to a ColorDrawable's alpha for any type. For example, 0.5 gives 127
 * after truncation, and results outside 0 to 255 are clamped.
 */
package app.export

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable

internal class ScrimAlphaListener(private val drawable: ColorDrawable, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> drawable.alpha = ((animation.animatedValue as Float) * 255).toInt().coerceIn(0, 255)
            else -> drawable.alpha = ((animation.animatedValue as Float) * 255).toInt().coerceIn(0, 255)
        }
    }
}
