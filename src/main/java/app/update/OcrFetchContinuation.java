/*
 * Resumption state for DownloadedFileCollector.emit with one saved collector slot; invokeSuspend
 * records the incoming result, ORs Integer.MIN_VALUE into label and calls emit again with a null
 * value and this continuation.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class OcrFetchContinuation extends ContinuationImpl {
    public DownloadedFileCollector savedCollector;
    public Object result;
    public int label;
    public final DownloadedFileCollector collector;

    public OcrFetchContinuation(DownloadedFileCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
