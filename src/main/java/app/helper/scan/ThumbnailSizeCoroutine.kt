/*
 * Reads the origin image's size and hands the origin URI and file to BaseBuilder only for positive
 * dimensions, logging any exception.
 */
package app.helper.scan

import app.system.Log2
import app.util3.BaseBuilder
import app.utils.BitmapLoader

suspend fun ScanDocument.thumbnailSize() {
    try {
        val dim = BitmapLoader.fetchSize(originUri) ?: return
        if (dim.width > 0 && dim.height > 0) {
            BaseBuilder.process(originUri, originFile)
        }
    } catch (e: Exception) {
        Log2.logError("", "", e, false, 3)
    }
}
