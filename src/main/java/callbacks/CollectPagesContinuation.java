/*
 * Holds the suspended state of OcrResultViewModel.collectPages, namely the resume result, the
 * label and a saved item list, so that call can be re-entered.
 */
package callbacks;

import app.ui.scan.ocr.OcrResultViewModel;

import app.coroutines.cont.Continuation;
import app.coroutines.base.ContinuationImpl;

import java.util.ArrayList;

public final class CollectPagesContinuation extends ContinuationImpl {
    public ArrayList items;
    public Object result;
    public final OcrResultViewModel viewModel;
    public int label;

    public CollectPagesContinuation(OcrResultViewModel ocrResultViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = ocrResultViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering collectPages with this object.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.collectPages(this);
    }
}
