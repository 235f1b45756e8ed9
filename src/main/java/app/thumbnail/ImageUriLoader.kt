/*
 * Loads the document's original image with the page filter applied and publishes the wrapped
 * bitmap to the state, doing nothing when loadEnabled is false.
 */
package app.thumbnail

import androidx.compose.runtime.MutableState
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.image.BitmapWrapper
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider

private suspend fun ImageUriLoader(
    loadEnabled: Boolean, doc: ScanDocument, info: ScanPageInfo, filter: Int,
    bmState: MutableState<BitmapWrapper?>
) {
    if (loadEnabled) {
        val loadInfo = ScanPageInfo().also {
            it.filter = info.filter
            // The crop is applied only when the filter argument is 2, so filter 1, for example,
            // loads the full uncropped frame.
            if (filter == 2) {
                it.crop = info.crop
            }
        }

        val bitmap = BitmapLoader.loadUri(doc.originUri, loadInfo.toOperations(),
            ScreenSizeProvider.instance)
        bmState.value = bitmap?.wrap()
    }
}
