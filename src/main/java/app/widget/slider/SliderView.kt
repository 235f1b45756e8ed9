/*
 * Material Slider for brush size, styled once in the constructor: no halo or value label, a black
 * active track over a light grey one, and a white thumb with a black ring, all sized in dp through
 * the given density. Drags by the user reach onCurrentChange value by value, and touch start and
 * stop reach the optional callbacks.
 */
package app.widget.slider

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import app.compose.DensityAwareScope
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

/**
 * The brush-size slider: reports each value while dragging, and the start and end of a drag.
 */
@SuppressLint("ViewConstructor")
class SliderView(
    context: Context,
    density: Density,
    onCurrentChange: (Float) -> Unit,
    onChangeStart: (() -> Unit)?,
    onChangeEnd: (() -> Unit)?,
) : Slider(context) {
    init {
        setHaloRadius(0)
        setLabelBehavior(LabelFormatter.LABEL_GONE)
        trackActiveTintList = ColorStateList.valueOf(Color.Black.toArgb())
        trackInactiveTintList = ColorStateList.valueOf(Color(0xFFEBEBEB).toArgb())
        thumbTintList = ColorStateList.valueOf(Color.White.toArgb())
        setThumbStrokeColor(ColorStateList.valueOf(Color.Black.toArgb()))
        // The radius setter takes whole pixels, so the converted value is cut down to an int.
        setThumbRadius(DensityAwareScope.dpToPx(density, 8).toInt())
        setThumbStrokeWidth(DensityAwareScope.dpToPx(density, 2))
        setTrackHeight(DensityAwareScope.dpToPx(density, 2).toInt())
        // The fromUser check keeps seekTo and other moves made in code from coming back through
        // onCurrentChange, so the owner can move the thumb without a feedback loop.
        addOnChangeListener { _, value, fromUser -> if (fromUser) onCurrentChange(value) }
        addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                // A null callback is skipped, so a caller may follow only the value.
                onChangeStart?.invoke()
            }

            override fun onStopTrackingTouch(slider: Slider) {
                onChangeEnd?.invoke()
            }
        })
    }

    /**
     * seekTo clamps against these bounds, so set the range before seeking; the current value
     * itself is left as it is here.
     */
    fun setRange(min: Float, max: Float) {
        valueFrom = min
        valueTo = max
    }

    /** Moves the thumb to [value], kept inside the range. */
    fun seekTo(value: Float) {
        // With a range of 1 to 50, seekTo(80) sets 50 and seekTo(-3) sets 1; coerceIn throws if
        // valueFrom is above valueTo.
        this.value = value.coerceIn(valueFrom, valueTo)
    }
}
