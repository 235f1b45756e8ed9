/*
 * Wraps library calls as static members: coroutine delay and join, coil sizes, JSON configuration
 * and Compose pager state. writeStreamToFile copies a stream into a file. It first turns the path
 * into a File, has isFileReady make sure a regular file exists there, then overwrites it in 512
 * KiB chunks and closes both streams in finally. It returns true only when the copy reaches end of
 * stream without an IOException.
 */
package app.util3

import android.util.Log
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import coil.size.Size
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The members callers reach as CommonUtils.x: the library calls the first version copied
 * (CommonUtilsLibraryCopies.kt) point at kotlinx.coroutines, kotlinx.serialization, coil and
 * Compose; the rest of the first version waits in CommonUtils.2.kt.
 */
object CommonUtils {
    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    @JvmStatic
    suspend fun awaitAll(jobs: Collection<Job>) = jobs.joinAll()

    @JvmStatic
    fun newSizePair(widthPixels: Int, heightPixels: Int): Size = Size(widthPixels, heightPixels)

    @JvmStatic
    fun isUnspecifiedSize(size: Size): Boolean = size == Size.ORIGINAL

    @JvmStatic
    fun createJsonConfig(block: (JsonBuilder) -> Unit): Json = Json { block(this) }

    @JvmStatic
    @Composable
    fun rememberPagerState(pageCount: () -> Int): PagerState =
        androidx.compose.foundation.pager.rememberPagerState(pageCount = pageCount)

    /** The file exists as a file, or its folders and the file are made now. */
    private fun isFileReady(file: File?): Boolean = try {
        // An existing directory fails; missing parent folders are made; a path with no parent
        // counts as ready.
        file != null && if (file.exists()) file.isFile else
            (file.parentFile?.let { it.isDirectory || it.mkdirs() } ?: true) && file.createNewFile()
    } catch (e: IOException) {
        false
    }

@JvmStatic
fun writeStreamToFile(`is`: InputStream?, path: String?): Boolean {
    var br: BufferedOutputStream? = null
    // A null or blank path yields null, which isFileReady rejects, so the log shows null.
    val file = if (path.isNullOrBlank()) null else File(path)
    if (`is` == null || !isFileReady(file)) {
        Log.e("FileIOUtils", "create file <" + file + "> failed.")
        return false
    }
    try {
        // Append is false, so existing content is truncated.
        br = BufferedOutputStream(
            FileOutputStream(file, false),
            512 * 1024
        )
        val data = ByteArray(512 * 1024)
        var len: Int
        while (`is`.read(data).also { len = it } != -1) {
            br.write(data, 0, len)
        }
        // The finally block still runs, so both streams are closed before true is returned.
        return true
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            `is`.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (br != null) {
            try {
                br.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    // Reached only after an IOException was caught.
    return false
}
}
