/*
 * Stores a crop on the page at an index, ignoring out-of-range indexes, then invalidates any
 * current selection; also exposes this as a callback.
 */
package app.thumbnail

import app.helper.crop.Crop
import app.thumbnail.PaperEraseState

fun PaperEraseState.onCropChange(crop: Crop, index: Int) {
    val entry = pageState.getOrNull(index)
    if (entry != null) {
        entry.scanState.crop = crop
    }
    selection.value?.invalidate()
}

fun cropChangeReference(state: PaperEraseState): (Crop, Int) -> Unit = state::onCropChange
