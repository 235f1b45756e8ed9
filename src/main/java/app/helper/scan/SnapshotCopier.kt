/*
 * Copies a document's folder into an existing directory, first writing out the document's data
 * when its origin image is missing, and returns the copy through the document cache.
 */
package app.helper.scan

import app.system.Log2
import java.io.File

internal suspend fun copySnapshot(directory: File, document: ScanDocument): ScanDocument? {
    if (!directory.exists()) {
        return null
    }

    if (!directory.isDirectory) {
        return null
    }

    val src = File(document.path)
    val dest = File(directory, src.name)

    // safe delete
    try {
        dest.deleteRecursively()
    } catch (e: Exception) {
        Log2.logError("", "", e, false, 3)
    }
    try {
        document.tempFile.delete()
    } catch (e: Exception) {
        Log2.logError("", "", e, false, 3)
    }
    // 原始图片不存在时先写出文档数据
    if (!document.originFile.exists()) {
        // Writes info, origin and snapshot so that the copy holds them.
        document.flush()
    }

    if (!src.copyRecursively(dest, true)) {
        return null
    }
    // When this canonical path is already cached, that document is returned without rereading its
    // info file.
    return ScanDocument.documentCache.loadAsync(dest.canonicalPath)
}
