/*
 * Builds a v5.e view for a given Context and records it in sliderRef so other code can reach it.
 * It styles the view in black, white and light grey, converting the dp sizes through the given
 * density. It then registers the value-change callback and the tracking start and stop callbacks
 * through the view's listener lists.
 */
package app.compose.widget

import android.content.Context
import android.content.res.ColorStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Density
import app.compose.DensityAwareScope

class SliderViewFactory(
    private val density: Density,
    private val sliderRef: Ref<v5.e>,
    private val onValueChange: (Float) -> Unit,
    private val onTrackingStart: () -> Unit,
    private val onTrackingStop: () -> Unit,
) : (Context) -> v5.e {
    override fun invoke(context: Context): v5.e {
        val slider = v5.e(context)
        // Each call overwrites sliderRef, so the ref points at the most recently created view.
        sliderRef.value = slider
        slider.setHaloRadius(0)
        slider.setTrackActiveTintList(ColorStateList.valueOf(Color.Black.toArgb()))
        slider.setTrackInactiveTintList(ColorStateList.valueOf(Color(0xFFEBEBEB).toArgb()))
        slider.setLabelBehavior(2)
        slider.setThumbTintList(ColorStateList.valueOf(Color.White.toArgb()))
        slider.setThumbStrokeColor(ColorStateList.valueOf(Color.Black.toArgb()))
        slider.setThumbRadius(DensityAwareScope.dpToPx(density, 8).toInt())
        slider.setThumbElevation(0f)
        slider.setThumbStrokeWidth(DensityAwareScope.dpToPx(density, 2))
        slider.setTrackHeight(DensityAwareScope.dpToPx(density, 2).toInt())
        // value change and touch listener lists of the slider
        slider.l.add(SliderValueListener(onValueChange, 0))
        slider.m.add(SliderTouchListener(onTrackingStart, onTrackingStop, 0))
        return slider
    }
}
