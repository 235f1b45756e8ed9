package app.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SliderComposable(
    private val startValue: Float,
    private val modifier: Modifier,
    private val minValue: Float,
    private val maxValue: Float,
    private val stepSize: Float,
    private val trackWidth: Float,
    private val thumbSize: Float,
    private val padding: Float,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val onChange: (Float) -> Unit
) {
    /**
     * Passes every field to vSlider unchanged and in constructor order; keep this order matched to
     * vSlider's parameters.
     */
    @Composable
    operator fun invoke() {
        vSlider(
            startValue,
            modifier,
            minValue,
            maxValue,
            stepSize,
            trackWidth,
            thumbSize,
            padding,
            onStart,
            onEnd,
            onChange
        )
    }
}
