/*
 * Holds Compose state for an erase view over a DoodleSteps source: scale starts at the given
 * value, pageSelection at PenMode(1), processing and saving at false, and viewRef starts empty.
 */
package app.thumbnail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.Ref
import app.widget.doodle.DoodleSteps
import app.widget.doodle.PenMode

class PaperEraseState2(
    val source: DoodleSteps,
    scale: Float
) {

    val scale: MutableFloatState = mutableFloatStateOf(scale)
    val pageSelection: MutableState<PenMode> = mutableStateOf(PenMode(1))
    val viewRef: Ref<Any> = Ref()
    val processing: MutableState<Boolean> = mutableStateOf(false)
    val saving: MutableState<Boolean> = mutableStateOf(false)
}
