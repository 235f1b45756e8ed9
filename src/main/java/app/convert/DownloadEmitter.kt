/*
 * Turns download progress values into collector calls tagged with the repository's licenseKey; any
 * value of 1.0 or more also sends a success message with code 0.
 */
package app.convert

import app.convert2.ProgressCollector
import kotlinx.coroutines.flow.FlowCollector

class DownloadEmitter(
    collector: ProgressCollector,
    private val repository: CloudRepository
) : FlowCollector<Float> {
    private val collector: ProgressCollector = collector

    // Reports progress; once complete, reports full progress and then success.
    override suspend fun emit(value: Float) {
        val processed = value
        // Values below 1.0 only update progress, so success is reported once, when the download
        // ends.
        if (processed < 1.0f) {
            collector.onProgressUpdate(repository.licenseKey, processed)
            return
        }
        collector.onProgressUpdate(repository.licenseKey, 1.0f)
        collector.onCallback(0, "下载成功", repository.licenseKey)
    }
}
