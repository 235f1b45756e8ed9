package app.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.print.pdf.PrintedPdfDocument
import java.io.FileOutputStream
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import app.util3.CoroutineLauncher

/**
 * Loads each page's bitmap, draws it scaled to fit and centred on its own PDF page,
 * writes the result to the destination file descriptor once all pages are drawn, and finally calls
 * [PrintDocumentAdapter.WriteResultCallback.onWriteFinished] with the computed
 * [PageRange] array. An image that cannot be loaded closes the current page range.
 * Cancellation is checked before each load and before and after drawing each page.
 */
internal suspend fun PdfPrintAdapter.writePdfPages(
    signal: CancellationSignal,
    callback: PrintDocumentAdapter.WriteResultCallback,
    document: PrintedPdfDocument,
    destination: ParcelFileDescriptor,
) {
    val valid = mutableListOf<PageRange>()
    var rangeStart = 0
    var loadIndex = 0
    for (uri in uris) {
        // index is this uri's zero-based position. From here on, loadIndex already points at the
        // next uri.
        val index = loadIndex++
        if (signal.isCanceled) {
            callback.onWriteCancelled()
            return
        }
        val bitmap = CoroutineLauncher.withContext(Dispatchers.IO, UriBitmapLoader(uri, null)) as Bitmap?
        if (bitmap == null) {
            // A failed load closes the current run as rangeStart..index-1, and the next run starts
            // after this uri. With uris 0-4 and uri 2 failing, the range 0..1 is recorded.
            if (rangeStart < index) {
                valid.add(PageRange(rangeStart, index - 1))
            }
            rangeStart = loadIndex
            continue
        }
        if (signal.isCanceled) {
            callback.onWriteCancelled()
            return
        }
        val page = document.startPage(index)
        val contentRect = page.info.contentRect
        // A uniform scale fits the whole bitmap. For a 600x400 content area and a 1200x400 bitmap,
        // scale = min(0.5, 1.0) = 0.5.
        val scale =
            min(
                contentRect.width() / bitmap.width.toFloat(),
                contentRect.height() / bitmap.height.toFloat(),
            )
        // Offsets that centre the scaled bitmap inside the content area.
        val translateX = (contentRect.width() - bitmap.width.toFloat() * scale) / 2.0f
        // In that example the 600x200 result gets translateX = 0 and translateY = (400 - 200) / 2
        // = 100.
        val translateY = (contentRect.height() - bitmap.height.toFloat() * scale) / 2.0f
        val matrix = Matrix()
        // Scaling comes first, then translation, so the offsets apply to the already-scaled size.
        matrix.postScale(scale, scale)
        matrix.postTranslate(translateX, translateY)
        page.canvas.drawBitmap(bitmap, matrix, null)
        document.finishPage(page)
        if (signal.isCanceled) {
            callback.onWriteCancelled()
            return
        }
    }
    document.writeTo(FileOutputStream(destination.fileDescriptor))
    if (rangeStart > 0 && rangeStart < loadIndex) {
        valid.add(PageRange(rangeStart, loadIndex - 1))
    }
    val pages =
        if (valid.isEmpty()) {
            arrayOf(PageRange.ALL_PAGES)
        } else {
            valid.toTypedArray()
        }
    callback.onWriteFinished(pages)
}
