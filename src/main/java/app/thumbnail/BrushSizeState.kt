/*
 * Holds the eraser screen's state: the page image, the chosen brush tool, the brush size, and a
 * Cache2 that carries the doodle steps, the overlay view and the brush mode. Slider input reaches
 * brushSize and the cache's scale through MenuClickFunction, and onOkClick hands the drawn steps
 * to a fragment transition.
 */
package app.thumbnail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.export.FragmentTransitionManager
import app.ui.BaseComposeFragment
import app.ui.scan.paper.PaperEraseManualFragment
import app.compose2.BrushTool
import app.widget.doodle.DoodleSteps
import app.widget.doodle.EditDoodleView
import com.davemorrissey.labs.subscaleview.ImageSource

class BrushSizeState(
    val source: ImageSource?,
    doodleSteps: DoodleSteps?,
    initialSize: Float
) {
    val selectedBrush: MutableState<BrushTool?> = mutableStateOf(null)
    val brushSize: MutableFloatState = mutableFloatStateOf(initialSize)

    /**
     * The cache starts at twice the initial size minus two; for example, size 10 gives 18.
     */
    val sliderState: Cache2 = Cache2(doodleSteps, (initialSize * 2.0f) - 2.0f)

    /** The fragment showing this state, set by its screen. */
    val fragment: MutableState<BaseComposeFragment?> = mutableStateOf(null)

    /** The page under the eraser. */
    val bitmap: ImageSource? get() = source

    /** The eraser view's mode (EditDoodleView.BrushMode). */
    val brushMode: MutableState<Int>? get() = sliderState.brushMode

    /**
     * Reads the overlay as the eraser view, exports its strokes, and passes them as JSON together
     * with the fragment to the default transition manager; nothing runs until a
     * PaperEraseManualFragment has been set.
     */
    fun onOkClick() {
        val doodleView = sliderState.overlayState.value as EditDoodleView?
        val steps = doodleView?.exportSteps()
        val fragment = fragment.value as PaperEraseManualFragment?
        if (fragment != null) {
            var json: String? = null
            // With no view or no steps, json stays null and the transition still runs.
            if (steps != null) {
                json = DoodleSteps.json.encodeToString(DoodleSteps.serializer(), steps)
            }
            FragmentTransitionManager.getDefault().runTransition(fragment, json)
        }
    }
}
