package app.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.util.ArrayList;
import java.util.List;

import app.system.Log2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * A PrintDocumentAdapter that converts a list of image URIs to a PDF document.
 * Handles layout, writing, and background rendering.
 *
 *
 * @see PrintDocumentAdapter
 */
public final class PdfPrintAdapter extends PrintDocumentAdapter {

    public final Activity activity;
    public final String jobName;
    public final List<Uri> uris;
    public final Function0 onFinished;
    public final CoroutineScope scope;

    public PrintedPdfDocument pdfDocument;
    public Job printJob;
    private PrintAttributes layoutAttributes;

    /**
     * Constructs a new PdfPrintAdapter.
     *
     * @param activity     The hosting activity.
     * @param jobName      The name of the print job.
     * @param uris         List of image URIs to include as pages.
     * @param onFinished   Optional callback when printing finishes.
     */
    public PdfPrintAdapter(
            Activity activity,
            String jobName,
            List<Uri> uris,
            Function0 onFinished
    ) {
        this.activity = activity;
        this.jobName = jobName;
        this.uris = uris;
        this.onFinished = onFinished;

        // Use a coroutine scope with its own job on the main thread's immediate dispatcher
        Job rootJob = JobKt.Job(null);
        this.scope = CoroutineScopeKt.CoroutineScope(
                rootJob
                        .plus(Dispatchers.getMain().getImmediate())
                        .plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
                            Log2.error(null, null, error, false, 11);
                            return Unit.INSTANCE;
                        }))
        );
    }

    @Override
    public void onLayout(
            PrintAttributes oldAttributes,
            PrintAttributes newAttributes,
            CancellationSignal cancellationSignal,
            LayoutResultCallback callback,
            Bundle metadata
    ) {
        // Checked first so that a cancelled layout creates no document.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        if (uris.isEmpty()) {
            // An empty list fails the layout instead of producing a zero-page document.
            callback.onLayoutFailed("Uris is empty");
            return;
        }

        // Initialize the PDF document using the print attributes
        if (pdfDocument != null) {
            pdfDocument.close();
        }
        layoutAttributes = newAttributes;
        pdfDocument = new PrintedPdfDocument(activity, newAttributes);

        // Create basic PDF doc info
        PrintDocumentInfo docInfo = new PrintDocumentInfo.Builder(jobName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .setPageCount(uris.size())
                .build();

        // Passing true reports the layout as changed, so the framework requests a fresh write.
        callback.onLayoutFinished(docInfo, true);
    }

    @Override
    public void onWrite(
            PageRange[] pages,
            ParcelFileDescriptor destination,
            CancellationSignal cancellationSignal,
            WriteResultCallback callback
    ) {
        if (cancellationSignal.isCanceled()) {
            callback.onWriteCancelled();
            return;
        }

        PrintedPdfDocument doc = pdfDocument != null || layoutAttributes == null
                ? pdfDocument
                : new PrintedPdfDocument(activity, layoutAttributes);
        pdfDocument = null;
        // A write that arrives without a completed layout is reported as cancelled rather than
        // failed.
        if (doc == null) {
            callback.onWriteCancelled();
            return;
        }

        // A previous render is cancelled so that only one job writes to a destination at a time.
        if (printJob != null) {
            printJob.cancel((java.util.concurrent.CancellationException) null);
        }

        CoroutineOps task = new CoroutineOps(
                this,
                cancellationSignal,
                callback,
                doc,
                destination,
                null
        );

        Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> task.run(c));

        // The handler is attached before the job is stored, and it receives the callback so the
        // job's outcome reaches the framework.
        // The job's own document is closed either way; the write callback is told of a
        // cancellation or a failure.
        job.invokeOnCompletion(error -> {
            doc.close();
            if (error instanceof java.util.concurrent.CancellationException) {
                callback.onWriteCancelled();
            } else if (error != null) {
                callback.onWriteFailed(error.toString());
            }
            return Unit.INSTANCE;
        });
        printJob = job;
    }

    @Override
    public void onFinish() {
        // Any render still running is cancelled and the reference is cleared before the finish
        // callback runs.
        if (printJob != null) {
            printJob.cancel((java.util.concurrent.CancellationException) null);
        }
        printJob = null;

        if (onFinished != null) {
            onFinished.invoke();
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
