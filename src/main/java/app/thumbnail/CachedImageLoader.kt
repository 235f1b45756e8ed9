/*
 * Loads a document thumbnail into a Compose state. It prefers the cropped file with its doodle
 * applied, and falls back to the original URI sized against the screen.
 */
package app.thumbnail

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.helper.scan.ScanDocument
import app.helper.scan.ScanPageInfo
import app.image.BitmapWrapper
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider

private suspend fun CachedImageLoader(
    cacheOnly: Boolean, doc: ScanDocument,
    bmState: MutableState<BitmapWrapper?>
) {
    val screenSize = ScreenSizeProvider.instance

    // With cacheOnly true nothing is loaded and the state keeps its current value.
    if (!cacheOnly) {
        // 先试试截图
        var bitmap: Bitmap? = if (doc.cropFile.exists()) {
            BitmapLoader.loadFile(doc.cropFile, ScanPageInfo(
                doodle = doc.scanState.doodle
            ).toOperations())
        } else {
            null
        }

        // 再试试正常的缩略图
        if (bitmap == null) {
            bitmap = BitmapLoader.loadUri(doc.originUri, ScanPageInfo().toOperations(),
                screenSize)
        }

        // If both loads return null, the state becomes null and any earlier bitmap is cleared.
        bmState.value = bitmap?.wrap()
    }
}
