/*
 * Per-frame animation callback that turns an Animatable's progress from 0 to 1 into a countdown
 * label of seconds left and reports the raw progress onward. When autoCountdown is off, it only
 * clears the label.
 */
package app.ui.scan2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

class CountdownAnimationUpdate(
    val autoCountdown: Boolean,
    val durationMs: Int,
    val onProgress: (Float) -> Unit,
    val countdownText: MutableState<String>
) : (Animatable<Float, AnimationVector1D>) -> Unit {
  override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
    if (this.autoCountdown) {
      // Example: durationMs 3000 and value 0.5 leave 1500 ms, so (1500 + 999) / 1000 = 2.
      val float = (1 - animatable.value) * this.durationMs
      // Remaining time in whole seconds, rounded up.
      val i = (float + 999).toInt() / 1000
      // When no whole second remains, the label is blank rather than "0".
      this.countdownText.value = if (i != 0) "" + i else ""
      this.onProgress.invoke(animatable.value)
    } else {
      // In manual mode, onProgress is not called.
      this.countdownText.value = ""
    }
  }
}
