/*
 * Keeps convertDocument's locals, index and label across a suspension; on resume it stores the
 * result and re-enters convertDocument with itself.
 */
package app.ui.scan2;

import app.ui.scan.ScanViewModel;

import continuations.Continuation;
import coroutines.ContinuationImpl;

// Suspended state of ScanViewModel.convertDocument.
public final class ConvertDocumentContinuation extends ContinuationImpl {
    public int index;
    public int label;
    public final ScanViewModel viewModel;
    public Object result;
    public Object first;
    public Object second;
    public Object third;

    public ConvertDocumentContinuation(ScanViewModel scanViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = scanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the rest of label is kept, so a label of 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.convertDocument(this);
    }
}
