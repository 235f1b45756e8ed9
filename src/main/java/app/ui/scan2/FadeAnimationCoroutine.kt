/*
 * Animates this float Animatable toward 1 when show is true, with a linear tween over
 * durationMillis, or toward 0 when it is false. The block built from the same arguments is handed
 * to animateTo, which calls it on each animation frame.
 */
package app.ui.scan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun Animatable<Float, AnimationVector1D>.FadeAnimationCoroutine(
    show: Boolean,
    durationMillis: Int,
    onAnimationComplete: (Int) -> Unit,
    showText: MutableState<Boolean>
) {
    val targetValue = (if (show) 1 else 0).toFloat()
    val animationSpec: AnimationSpec<Float> = if (show) {
        tween(durationMillis, 0, LinearEasing)
    } else {
        // Hiding uses snap with no delay, so the value jumps straight to 0 and skips the fade.
        snap(0)
    }
    val update = CountdownAnimationUpdate(show, durationMillis, onAnimationComplete, showText)
    animateTo(targetValue, animationSpec, block = update)
}
