package app.ui.scan2

import app.crop.model.CropAction

/**
 * Both variants take a PageEditorState (ScanState stands in it). A receiver of
 * another type fails with ClassCastException on the first call.
 */
class CropChangeRef(private val receiver: Any, private val variant: Int) : (CropAction, Int) -> Unit {
    private fun updateCropValue(i: Int, value: Any) {
        when (variant) {
            0 -> {
                val state = receiver as PageEditorState
                state.pages.getOrNull(i)?.scanState?.crop = value
                // An out-of-range index is skipped by getOrNull, but invalidation still runs.
                state.recomposeScope.value?.invalidate()
                
            }
            else -> {
                val state = receiver as PageEditorState
                state.pages.getOrNull(i)?.scanState?.crop = value
                state.recomposeScope.value?.invalidate()
                
            }
        }
    }

    /**
     * p2 is the page index and p1 carries the crop value.
     */
    override fun invoke(p1: CropAction, p2: Int) {
        updateCropValue(p2, p1.value)
    }
}
