/*
 * Bundles the cancellation signal, result callback, PDF document and output descriptor of one
 * print write, so they can be handed together to the adapter later.
 */
package app.utils

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PrintDocumentAdapter
import android.print.pdf.PrintedPdfDocument
import kotlin.coroutines.Continuation

/**
 * The print adapter's write task: hands its arguments on to [writePdfPages].
 */
class CoroutineOps(
    private val adapter: PdfPrintAdapter,
    private val cancellationSignal: CancellationSignal,
    private val callback: PrintDocumentAdapter.WriteResultCallback,
    private val document: PrintedPdfDocument,
    private val destination: ParcelFileDescriptor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) {
    /**
     * Suspends until writePdfPages returns and passes its result back.
     */
    suspend fun run() = adapter.writePdfPages(cancellationSignal, callback, document, destination)
}
