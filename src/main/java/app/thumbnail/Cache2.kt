package app.thumbnail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.widget.doodle.DoodleSteps
import app.widget.doodle.EditDoodleView

/**
 * The manual eraser's view state (written for BrushSizeState and the erase screen, which name it):
 * the page's earlier strokes, the pen size, the view's mode, the view once made, and whether undo
 * and redo have a step.
 */
class Cache2(val doodleSteps: DoodleSteps?, penSize: Float) {
    val penSize: MutableFloatState = mutableFloatStateOf(penSize)
    val brushMode: MutableState<Int> = mutableStateOf(EditDoodleView.BrushMode.ERASE)
    val overlayState: MutableState<EditDoodleView?> = mutableStateOf(null)
    private val canUndo = mutableStateOf(false)
    private val canRedo = mutableStateOf(false)

    val undoEnabled: Boolean get() = canUndo.value
    val redoEnabled: Boolean get() = canRedo.value

    /** Reads the view's history after a change. */
    fun onHistoryChanged(view: EditDoodleView) {
        canUndo.value = !view.steps.isEmpty()
        canRedo.value = !view.redoSteps.isEmpty()
    }
}
