/*
 * Resumes RewardGate.showRewardOrVip with null and false arguments and this continuation last. If
 * that returns COROUTINE_SUSPENDED the marker is passed back unchanged; otherwise the value is
 * wrapped in a new Result for the caller.
 */
package app.update;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RewardGate gate;

    public OcrSaveContinuation(RewardGate gate, Continuation completion) {
        super(completion);
        this.gate = gate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.gate.showRewardOrVip(null, null, false, false, null, this);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
