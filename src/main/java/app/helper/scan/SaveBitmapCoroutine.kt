package app.helper.scan

import android.graphics.Bitmap
import app.utils.BitmapLoader
import app.utils.ScreenSizeProvider
import app.utils.StorageUtils
import java.io.File

suspend fun ImagePage.saveBitmap(ops: ScanPageInfo): File? {
    val provider = ScreenSizeProvider.instance
    val bitmap = BitmapLoader.loadUri(originUri, ops.toOperations(), provider)
    // Returns null when the source cannot be loaded.
    if (bitmap == null) return null

    val oldFile = tempFile.value
    StorageUtils.deleteFileAsync(oldFile)
    BitmapLoader.writeFileAsync(bitmap, oldFile.parentFile!!, tempFile.value.name)
    // Returns null if the write left no file at the temp path.
    return if (tempFile.value.exists()) tempFile.value else null
}
