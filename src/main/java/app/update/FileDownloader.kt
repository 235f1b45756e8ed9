/*
 * Downloads url into destFile with the shared OkHttp client and wraps the file sink in a
 * ProgressSink, so each write reports progress to progressChannel through coroutines launched in
 * scope. A non-2xx reply or any other exception ends in a progress of -1 sent on the channel.
 */
package app.update

import app.data.http.HttpConfig
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.Request
import okio.buffer
import okio.sink
import okio.source

class FileDownloader(
    private val url: String,
    private val destFile: File,
    private val progressChannel: ProducerScope<Float>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = Request.Builder().url(url).build()
        runCatching {
            // 响应体为 null 时直接返回，不抛异常
            HttpConfig.client.value.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val responseBody = response.body ?: return@runCatching
                val dest = destFile.sink()
                val contentLength = responseBody.contentLength()
                // Held in a Ref so every write through the sink adds to one running total.
                val totalBytes = Ref.LongRef()
                val progressSink = ProgressSink(dest, totalBytes, contentLength, scope, progressChannel)
                // Closing the buffered sink flushes the remaining bytes and closes the file.
                progressSink.buffer().use { sink ->
                    sink.writeAll(responseBody.byteStream().source())
                }
            }
        }.onFailure { ProgressReporter(-1f, progressChannel).run() }
    }
}
