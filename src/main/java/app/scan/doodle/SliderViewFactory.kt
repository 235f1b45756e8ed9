/*
 * Factory that builds a Material Slider for embedding as an Android view. The slider gets a black
 * active track, a fixed inactive track color, a white thumb with a black outline and no value
 * label. The factory stores the slider in the given Ref so other code can reach the view, and it
 * wires value changes and touch start and stop to the supplied callbacks. Sizes are in dp and are
 * converted to pixels with the density factor.
 */
package app.scan.doodle

import android.content.Context
import android.content.res.ColorStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.Ref
import app.compose.widget.SliderChangeListener
import app.compose.widget.SliderTouchListener
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

private class SliderViewFactory(
    private val sliderRef: Ref<Slider>,
    private val density: Float,
    private val onChange: (Float) -> Unit,
    private val onStartTracking: () -> Unit,
    private val onStopTracking: () -> Unit,
) : (Context) -> Slider {

    override fun invoke(context: Context): Slider {
        val slider = Slider(context)
        // The ref is assigned before styling, so it points at the new slider as soon as the
        // factory runs.
        sliderRef.value = slider
        slider.trackActiveTintList = ColorStateList.valueOf(Color.Black.toArgb())
        slider.trackInactiveTintList = ColorStateList.valueOf(0xFFEBEBEB.toInt())
        slider.labelBehavior = LabelFormatter.LABEL_GONE
        slider.thumbTintList =
            ColorStateList.valueOf(Color.White.toArgb())
        slider.thumbStrokeColor =
            ColorStateList.valueOf(Color.Black.toArgb())
        // Dimensions scale by density; for example, density 2.75 gives a thumb radius of 22 px, a
        // stroke width of 5.5 px and a track height truncated from 5.5 to 5 px.
        slider.thumbRadius = (8 * density).toInt()
        slider.thumbElevation = 0f
        slider.thumbStrokeWidth = 2 * density
        slider.trackHeight = (2 * density).toInt()
        // The listener gets the onChange callback together with the constant 1, and the touch
        // listener receives the same constant alongside the start and stop callbacks.
        slider.addOnChangeListener(
            SliderChangeListener(onChange, 1),
        )
        slider.addOnSliderTouchListener(
            SliderTouchListener(
                onStartTrackingTouch = onStartTracking,
                onStopTrackingTouch = onStopTracking,
                1,
            ),
        )
        return slider
    }
}
