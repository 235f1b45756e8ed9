/*
 * Writes a page's new crop mode into scanState.crop on either a PageStateHolder or a CropState,
 * chosen by kind.
 */
package app.crop

import app.crop.model.CropAction

/**
 * Kind 0 updates a page of [PageStateHolder], any other kind a page of [CropState].
 */
class CropChangeRef(
    private val receiver: Any,
    private val kind: Int,
) : (CropAction, Int) -> Unit {
    fun onCropChange(pageIndex: Int, value: CropAction) {
        when (kind) {
            // An index outside the page list is skipped; only this path also invalidates the
            // recompose scope.
            0 -> {
                (receiver as PageStateHolder).pages.getOrNull(
                    pageIndex,
                )?.let { page ->
                    page.scanState.crop = value.value
                }
                (receiver as PageStateHolder).recomposeScope.value?.invalidate()
            }
            else -> {
                (receiver as CropState).pages.getOrNull(
                    pageIndex,
                )?.let { page ->
                    page.scanState.crop = value.value
                }
            }
        }
    }

    /**
     * The function type passes (value, index), swapped here for onCropChange.
     */
    override fun invoke(value: CropAction, pageIndex: Int) = onCropChange(pageIndex, value)
}
