/*
 * Loads the item's imagePath through BitmapLoader and stores the result as a BitmapWrapper in the
 * Compose state; a null bitmap leaves the state unchanged.
 */
package app.doc.export

import androidx.compose.runtime.MutableState
import app.image.BitmapWrapper
import app.image.BitmapWrappers
import app.utils.BitmapLoader

private suspend fun loadBitmap(selectedBitmap: CaptureToggleUpdate, content: MutableState<BitmapWrapper?>) {
    val i = selectedBitmap.item.imagePath
    // Decodes the image on the IO dispatcher
    val loadedBitmap = BitmapLoader.loadBitmap(i)
    if (loadedBitmap == null) return
    val old = BitmapWrappers.fromBitmap(loadedBitmap)
    content.value = old
}
