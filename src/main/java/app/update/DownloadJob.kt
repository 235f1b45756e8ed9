/*
 * Runs a FileDownloader for url into destFile on the IO dispatcher, which keeps its blocking
 * network and file writes off the caller's thread, and reports progress to the given channel.
 */
package app.update

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class DownloadJob(
    private val destFile: File,
    private val url: String
) {
    suspend operator fun invoke(progressChannel: ProducerScope<Float>) {
        withContext(Dispatchers.IO) {
            FileDownloader(url, destFile, progressChannel).invoke(this)
        }
    }
}
