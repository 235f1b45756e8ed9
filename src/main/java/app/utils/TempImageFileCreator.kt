/*
 * Makes an image file in a temp folder inside the app's cache and returns it. Returns null if no
 * cache folder is available or a caller-named file already holds data.
 */
package app.utils

import l1.AppContext
import app.system.Log2
import app.util3.CommonUtils
import java.io.File

class TempImageFileCreator(private val fileName: String?) {
    suspend fun create(): Any? {
        val externalCache = try {
            (AppContext.get().externalCacheDir ?: AppContext.get().cacheDir)?.let { cacheDir ->
                File(cacheDir, "temp").apply {
                    if (!exists() || !isDirectory) mkdirs()
                }
            }
        } catch (_: Throwable) {
            null
        } ?: return null

        // A null or empty name gives IMG_<millis>.jpg, "photo" gives photo.jpg, and "a.png" is
        // kept as it is.
        val name = if (fileName.isNullOrEmpty()) {
            "IMG_${System.currentTimeMillis()}.jpg"
        } else if (fileName.contains(".")) {
            fileName
        } else {
            "$fileName.jpg"
        }

        val file = File(externalCache, name)

        return try {
            when {
                !file.exists() -> {
                    file.createNewFile()
                    file
                }
                // An existing empty file is reused as it is.
                file.length() <= 0 -> file
                // Only clock-made names are retried; a caller's name whose file already holds data
                // yields null.
                fileName.isNullOrEmpty() -> {
                    CommonUtils.delay(5L)
                    // The name came from the clock: try again with a new one.
                    create()
                }
                else -> null
            }
        } catch (e: Exception) {
            Log2.logError(null, null, e, false, 11)
            file
        }
    }
}
