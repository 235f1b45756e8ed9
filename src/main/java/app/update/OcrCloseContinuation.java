/*
 * Keeps state for ResultHandler.process across a suspension: a saved handler and value plus result
 * and label. Resuming stores the result, sets label's sign bit and re-enters process with a null
 * first argument.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class OcrCloseContinuation extends ContinuationImpl {
    public ResultHandler savedHandler;
    public Object savedValue;
    public Object result;
    public int label;
    public final ResultHandler handler;

    public OcrCloseContinuation(ResultHandler handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.process(null, this);
    }
}
