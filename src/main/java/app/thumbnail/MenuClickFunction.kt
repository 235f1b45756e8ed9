/*
 * One callback class serves two uses, chosen by index: 0 through 7 forward a BottomMenuId to
 * PaperEraseState, and any other index takes a slider number for BrushSizeState. The receiver must
 * match the index, since each path casts it.
 */
package app.thumbnail

import androidx.core.util.TypedValueCompat
import app.cache.UserSettings.settings
import app.compose2.BottomMenuId
import app.system.DisplayInfoProvider

internal class MenuClickFunction(private val receiver: Any, private val index: Int) :
    (Any) -> Unit {
    fun dispatchMenuClick(id: BottomMenuId) {
        (receiver as PaperEraseState).onMenuAction(id.value)
    }

    override fun invoke(p1: Any) {
        // Indices 0..7 forward bottom menu clicks, any other index handles the brush size slider
        if (index !in 0..7) {
            val floatValue = (p1 as Number).toFloat()
            val state = receiver as BrushSizeState
            settings.putFloat("brushSize", floatValue)
            state.brushSize.floatValue = floatValue
            val display = DisplayInfoProvider.current
            // The scale is twice the size in pixels minus 2 dp in pixels cut to an int; for
            // example, size 10 at density 2 gives 40 − 4 = 36.
            state.sliderState.scale.floatValue =
                TypedValueCompat.dpToPx(floatValue, display.displayMetrics()) * 2 -
                    TypedValueCompat.dpToPx(2f, display.displayMetrics()).toInt()
        } else {
            dispatchMenuClick(p1 as BottomMenuId)
        }
    }
}
