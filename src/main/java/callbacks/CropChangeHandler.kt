/*
 * Writes a crop action's value into the scan state of the page at the given index, then
 * invalidates the stored recompose scope so the page redraws.
 */
package callbacks

import app.crop.model.CropAction

internal class CropChangeHandler(private val pageState: OcrPageState) : Function2<CropAction, Int, Unit> {
    override fun invoke(action: CropAction, index: Int) {
        val cropValue = action.value
        val page = pageState.pages.getOrNull(index)
        // An out-of-range index leaves every page unchanged but still triggers the redraw.
        if (page != null) {
            val scanState = page.scanState
            scanState.crop = cropValue
        }
        val scope = pageState.recomposeScope.value
        if (scope != null) {
            scope.invalidate()
        }
    }
}
