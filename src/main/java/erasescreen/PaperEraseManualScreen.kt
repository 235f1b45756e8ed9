package erasescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.compose2.AppCompositionLocals.LocalComposeFragment
import app.thumbnail.BrushSizeState
import app.thumbnail.EraseScreenContent
import app.thumbnail.UiLambda

/**
 * The manual eraser's screen (PaperEraseManualFragment names it; it existed nowhere): the action
 * bar, the page under the eraser, the bottom actions and the brush size, placed by the layout ids
 * EraseScreenContent gives them.
 */
object PaperEraseManualScreen {
    @JvmStatic
    @Composable
    fun PaperEraseManualUI(state: BrushSizeState) {
        state.fragment.value = LocalComposeFragment.current
        val bottomActionsVisible = remember { mutableStateOf(false) }
        val eraseToggle = remember { mutableStateOf(false) }
        val brushSizeVisible = remember { mutableStateOf(false) }
        val rectangleToggle = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        ConstraintLayout(constraints, Modifier.fillMaxSize().background(Color(0xFFF2F2F2))) {
            EraseScreenContent(state, bottomActionsVisible, eraseToggle, brushSizeVisible, scope, rectangleToggle)()
        }
    }

    private val constraints = ConstraintSet { UiLambda.ERASE_CONSTRAINTS.applyConstraints(this) }
}
