package app.utils

import app.system.Log2
import java.io.File
import okio.buffer
import okio.sink

/** Writes [content] to a text file via a buffered sink, creating parent directories as needed. Returns `true` on success. */
internal fun writeTextFile(
    filePath: String,
    content: String,
): Boolean {
    val file = File(filePath)
    return try {
        // A bare file name has no parent, so no directory is created.
        file.parentFile?.let { parent ->
            if (!parent.exists()) {
                parent.mkdirs()
            }
        }
        // use closes the sink even when writing throws. An existing file is overwritten, not
        // appended to.
        file.sink().buffer().use { sink ->
            sink.writeUtf8(content)
        }
        true
    } catch (e: Exception) {
        Log2.logError(null, null, e, false, 11)
        false
    }
}
