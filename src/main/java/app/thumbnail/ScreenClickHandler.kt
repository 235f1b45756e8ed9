/*
 * Works as a callable click dispatcher. clickId selects the handler and the screen is cast to the
 * type that handler needs: 0 and 1 take EditScreenState, and any other id takes BrushSizeState. A
 * mismatched pair throws ClassCastException when invoked. Because it is a data class, handlers
 * with equal screen and clickId compare equal.
 */
package app.thumbnail

import androidx.lifecycle.lifecycleScope
import app.export.FragmentTransitionManager
import app.state.UiState
import app.ui.BaseComposeFragment
import app.ui.scan.paper.PaperEraseManualFragment
import app.widget.doodle.DoodleSteps
import app.widget.doodle.EditDoodleView
import kotlinx.coroutines.launch

data class ScreenClickHandler(
    private val screen: Any,
    private val clickId: Int,
) : () -> Unit {
    override fun invoke() {
        when (clickId) {
            0 -> onCompleteClick(screen as EditScreenState)
            1 -> onCropOkClick(screen as EditScreenState)
            else -> onOkClick(screen as BrushSizeState)
        }
    }

    private fun onCompleteClick(state: EditScreenState) {
        // The handler returns silently when there is no view model, no session or no fragment.
        val session = state.scanViewModel?.session ?: return
        val fragment = state.fragment.value as BaseComposeFragment? ?: return
        // The work runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed.
        fragment.lifecycleScope.launch(block = CompleteClickJob(fragment, session, state))
    }

    private fun onCropOkClick(state: EditScreenState) {
        // Only the crop stage reacts to the OK button
        if (state.currentStage() == 1) {
            // The state moves to 2 before the job launches. If the fragment is null, the stage
            // still changes but no job runs.
            state.uiState.value = UiState(2)
            val fragment = state.fragment.value as BaseComposeFragment?
            if (fragment != null) {
                fragment.lifecycleScope.launch(block = CropOkJob(state, fragment))
            }
        }
    }

    private fun onOkClick(state: BrushSizeState) {
        // When the overlay is null, steps and json stay null, and setResult still receives null as
        // long as the fragment exists.
        val doodleView = state.sliderState.overlayState.value as EditDoodleView?
        val steps = doodleView?.exportSteps()
        val fragment = state.fragment.value as PaperEraseManualFragment?
        if (fragment != null) {
            var json: String? = null
            if (steps != null) {
                json = DoodleSteps.json.encodeToString(DoodleSteps.serializer(), steps)
            }
            FragmentTransitionManager.getInstance().setResult(fragment, json)
        }
    }
}
