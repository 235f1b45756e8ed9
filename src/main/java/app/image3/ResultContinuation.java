/*
 * Continuation for CoroutineUtils.withContext with no captured locals; the protected constructor
 * passes a null completion. Each resume records the result, sets the sign bit of label and
 * re-enters withContext.
 */
package app.image3;

import app.coroutines.util.CoroutineUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.withContext(null, null, (Continuation)this);
    }

    protected ResultContinuation() {
        super(null);
    }
}
