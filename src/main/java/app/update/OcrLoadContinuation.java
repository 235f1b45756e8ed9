/*
 * Resumes RewardGate.checkRewardEligibility with null for both object arguments, this
 * continuation, then false. The COROUTINE_SUSPENDED marker passes through unchanged so the caller
 * suspends again; any other value comes back wrapped in a new Result.
 */
package app.update;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RewardGate gate;

    public OcrLoadContinuation(RewardGate gate, Continuation completion) {
        super(completion);
        this.gate = gate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.gate.checkRewardEligibility(null, null, this, false);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
