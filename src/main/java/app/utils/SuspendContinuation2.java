/*
 * Holds the saved state of a suspended OaidHelper.fetchIds call. When resumed, it stores the
 * incoming result and calls fetchIds again, passing itself, so the call can continue from the
 * state kept in label and the other fields.
 */
package app.utils;

import continuation.Continuation;

import coroutinebase.ContinuationFrame;

public final class SuspendContinuation2 extends ContinuationFrame {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public Object result;
    public int label;
    public final OaidHelper this$0;

    public SuspendContinuation2(OaidHelper oaidHelper, Continuation continuation) {
        super(continuation);
        this.this$0 = oaidHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this frame as resumed before re-entering fetchIds
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchIds(false, false, false, this);
    }
}
