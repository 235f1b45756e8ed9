/*
 * Downloads an update package to a file. With a non-empty package URL it hands an OkHttp request
 * to ApkFileWriter on the IO dispatcher; with an empty one it emits -1 progress and then resets
 * the holder.
 */
package app.update

import app.data.http.AppUpdate
import app.events.UpdateInfoHolder
import app.system.Log2
import app.util.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads an app update APK to a local file, reporting progress via an [UpdateInfoHolder].
 */
class ApkDownloadTask (
    private val appUpdate: AppUpdate,
    private val progress: UpdateInfoHolder,
    private val file: File,
) {
    suspend fun download() {
        val url = appUpdate.pkgUrl
        if (url.isNotEmpty()) {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            // The writer calls the blocking execute(), so it runs on the IO dispatcher rather than
            // the caller's thread.
            withContext(Dispatchers.IO) {
                ApkFileWriter(client, request, file, progress).write()
            }
            return
        }
        // If emitting -1 throws, the exception is logged and the reset below is skipped.
        try {
            progress.emit(-1f)
        } catch (e: Exception) {
            Log2.log(null, "download apk url empty", e, true, 1)
            return
        }
        try {
            AppUtils.resetState(progress)
        } catch (e: Exception) {
            Log2.log(null, "download apk url empty", e, true, 1)
        }
    }
}
