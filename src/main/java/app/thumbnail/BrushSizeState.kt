package app.thumbnail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.image.BitmapWrapper
import app.widget.doodle.BrushTool
import app.widget.doodle.DoodleSteps

internal class BrushSizeState(
    val source: BitmapWrapper?,
    doodleSteps: DoodleSteps,
    initialSize: Float
) {
    /**
     * No brush tool is selected until one is set.
     */
    val selectedBrush: MutableState<BrushTool?> = mutableStateOf(null)
    val brushSize: MutableFloatState = mutableFloatStateOf(initialSize)

    /**
     * The initial slider value is initialSize * 2 - 2, with no dp conversion. For example, 10
     * gives 18.
     */
    val sliderState: Cache2 = Cache2(doodleSteps, (initialSize * 2.0f) - 2.0f)
}
