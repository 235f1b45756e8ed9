/*
 * Counts the bytes passing to the wrapped sink and, after each non-empty write, launches a
 * ProgressReporter with the fraction written so far. A zero-byte write, when the count already
 * equals contentLength, reports 1, which closes the channel.
 */
package app.update

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ProgressSink(
    sink: Sink,
    private val totalBytes: Ref.LongRef,
    private val contentLength: Long,
    private val scope: CoroutineScope,
    private val progressChannel: ProducerScope<Float>
) : ForwardingSink(sink) {

    override fun write(source: Buffer, byteCount: Long) {
        // Bytes are written before they are counted, so a failed write throws without advancing
        // the total.
        super.write(source, byteCount)
        if (byteCount > 0) {
            totalBytes.element += byteCount
            // An unknown length (-1) gives no fraction: report 0 rather than a negative value,
            // which reads as a failed download.
            val fraction = if (contentLength > 0) totalBytes.element * 1f / contentLength else 0f
            // Each report runs in its own coroutine. For example, contentLength 2000 with writes
            // of 500 and 1500 reports 0.25 and 1.0, and the 1.0 closes the channel.
            scope.launch { ProgressReporter(fraction, progressChannel).run() }
        } else if (totalBytes.element == contentLength) {
            scope.launch { ProgressReporter(1f, progressChannel).run() }
        }
    }
}
