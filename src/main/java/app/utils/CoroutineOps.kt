package app.utils

import android.graphics.Rect
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.print.pdf.PrintedPdfDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream
import kotlin.coroutines.Continuation

/**
 * The print adapter's write: each page image drawn to fit its PDF page, then the document written
 * once to the print destination.
 */
class CoroutineOps(
    private val adapter: PdfPrintAdapter,
    private val cancellationSignal: CancellationSignal,
    private val callback: PrintDocumentAdapter.WriteResultCallback,
    private val document: PrintedPdfDocument,
    private val destination: ParcelFileDescriptor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) {
    suspend fun run() {
        for ((index, uri) in adapter.uris.withIndex()) {
            if (cancellationSignal.isCanceled) {
                callback.onWriteCancelled()
                return
            }
            val bitmap = withContext(Dispatchers.IO) { BitmapLoader.loadUri(uri) } ?: continue
            val page = document.startPage(index)
            val box = page.info.contentRect
            // Scaled to fit the printable area, centred.
            val scale = minOf(box.width().toFloat() / bitmap.width, box.height().toFloat() / bitmap.height)
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()
            val left = box.left + (box.width() - width) / 2
            val top = box.top + (box.height() - height) / 2
            page.canvas.drawBitmap(bitmap, null, Rect(left, top, left + width, top + height), null)
            document.finishPage(page)
        }
        withContext(Dispatchers.IO) {
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
        }
        callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
    }
}
