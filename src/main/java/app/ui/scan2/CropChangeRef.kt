package app.ui.scan2

import app.crop.model.CropAction

/**
 * Variant 0 treats receiver as ScanState, and any other value as PageEditorState. A receiver of
 * the other type fails with ClassCastException on the first call.
 */
class CropChangeRef(private val receiver: Any, private val variant: Int) : (CropAction, Int) -> Unit {
    private fun updateCropValue(i: Int, value: Any) {
        when (variant) {
            0 -> {
                val state = receiver as ScanState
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
