/*
 * Runs a blocking OkHttp call and streams the response body into the file through a ProgressSink
 * wrapped in an Okio buffer. Any exception, including a non-2xx status, is logged and reported as
 * -1 progress.
 */
package app.update

import app.events.UpdateInfoHolder
import app.system.Log2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

/**
 * Streams an APK response body to a [File], updating download progress.
 */
class ApkFileWriter(
    private val client: OkHttpClient,
    private val request: Request,
    private val file: File,
    private val progressListener: UpdateInfoHolder
) {
    suspend fun write() {
        try {
            val response = client.newCall(request).execute()
            response.use {
                // Turning a non-2xx status into an IOException sends it to the catch below, which
                // reports -1.
                if (!response.isSuccessful) {
                    throw IOException("Unexpected HTTP status ${response.code}")
                }
                // A null body returns quietly: no file is written and no -1 is emitted.
                val body = response.body ?: return

                val total = body.contentLength()
                // ProgressSink updates this byte counter as it compares against total;
                // contentLength() is -1 when the length is unknown.
                val written = Ref.LongRef()

                val sink = ProgressSink(written, total, progressListener, file.sink())
                    .buffer()
                // use closes the buffered sink, even if writeAll throws, and closing flushes the
                // remaining bytes to the file.
                sink.use { output ->
                    output.writeAll(body.byteStream().source())
                }
            }
        } catch (e: Exception) {
            Log2.log(null, null, e, false, 11)
            progressListener.emit(-1f)
        }
    }
}
