/*
 * Renders the origin image with the page's operations at screen size, deletes the old temp file
 * and compresses the bitmap into the temp file's directory and name.
 */
package app.helper.scan

import android.graphics.Bitmap
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider
import app.utils.StorageUtils
import java.io.File

suspend fun ScanDocument.saveBitmap(ops: ScanPageInfo): File? {
    val provider = ScreenSizeProvider.instance
    val bitmap = BitmapLoader.loadUri(originUri, ops.toOperations(), provider)
    if (bitmap == null) return null

    val oldFile = tempFile
    StorageUtils.deleteFileAsync(oldFile)
    BitmapLoader.compressBitmap(bitmap = bitmap, file = oldFile.parentFile!!, dirName = tempFile.name)
    // Null when loading or writing produced no file.
    return if (tempFile.exists()) tempFile else null
}
