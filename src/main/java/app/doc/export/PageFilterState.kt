/*
 * Holds the editing state for one scanned page: the chosen filter, a zoom option and a rotation
 * offset, all as observable Compose state. onToolbarAction changes them using numeric codes.
 */
package app.doc.export

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.crop.OffsetState
import app.helper.scan.ScanDocument
import app.ui.doc2.ShadowDrawLambda

class PageFilterState(
    val scanPage: ScanDocument,
    val onRotate: () -> Unit,
    val onReset: () -> Unit,
) {
    /**
     * Starts from the filter already stored in the page's scan state.
     */
    val filterState = mutableStateOf(CropAction(scanPage.scanState.filter))
    val zoomState: MutableState<FilterOptionNone> = mutableStateOf(FilterOptionNone(1))
    val rotation = OffsetState(0f)

    // 120 rotates the page, 100 and 110 switch the filter
    fun onToolbarAction(type: Int) {
        // Codes other than 120, 100 and 110 change nothing.
        when (type) {
            120 -> {
                // Rotation adds 90 on each call and never wraps: 0, 90, 180, 270, 360 and so on.
                // The transform is rebuilt from the same value so the two stay in step.
                val newRotation = rotation.offsetValue.value + 90
                rotation.offsetValue.value = newRotation
                rotation.transform.value = ShadowDrawLambda(newRotation, 2)
            }

            100 -> {
                filterState.value = CropAction(CropAction.FIRST)
            }

            110 -> {
                filterState.value = CropAction(CropAction.SECOND)
            }
        }
    }
}
