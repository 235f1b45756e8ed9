package app.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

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
     * Passes every field to VSlider in constructor order (the sizes as dp); keep this order matched
     * to VSlider's parameters.
     */
    @Composable
    operator fun invoke() {
        VSlider(
            startValue,
            modifier,
            minValue,
            maxValue,
            stepSize.dp,
            trackWidth.dp,
            thumbSize.dp,
            padding.dp,
            onStart,
            onEnd,
            onChange
        )
    }
}
