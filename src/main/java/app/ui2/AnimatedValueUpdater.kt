package app.ui2

import android.animation.ValueAnimator

// Listener for animated value updates
class AnimatedValueUpdater(
    val index: Int,      // Index into the shared value arrays
    val target: ServiceLocator,  // Drawable redrawn on each update
    val mode: Int        // 0=Float, otherwise Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Mode 0 expects a Float animator and any other mode an Int one; a mismatch throws
     * ClassCastException on the cast.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {  // Float animation
                val value = animation.animatedValue as Float
                // Index must lie within the shared array's bounds.
                ServiceLocator.floatValues[index] = value
                target.invalidateSelf()  // Force redraw
            }
            else -> {  // Int animation
                val value = animation.animatedValue as Int
                ServiceLocator.intValues[index] = value
                target.invalidateSelf()  // Trigger redraw
            }
        }
    }
}
