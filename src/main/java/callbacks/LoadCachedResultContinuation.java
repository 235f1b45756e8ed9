/*
 * Holds the suspended state of OcrResultViewModel.loadCachedResult, namely the resume result, the
 * label and a saved model reference, so that call can be re-entered.
 */
package callbacks;

import app.ui.scan.ocr.OcrResultViewModel;

import app.coroutines.cont.Continuation;
import app.coroutines.base.ContinuationImpl;

public final class LoadCachedResultContinuation extends ContinuationImpl {
    public OcrResultViewModel capturedModel;
    public Object result;
    public final OcrResultViewModel viewModel;
    public int label;

    public LoadCachedResultContinuation(OcrResultViewModel ocrResultViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = ocrResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering loadCachedResult with this object.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadCachedResult(this);
    }
}
