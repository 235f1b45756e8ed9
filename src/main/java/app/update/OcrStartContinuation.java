/*
 * Keeps the activity, a key, two flags and a saved value for RewardGate.checkWatchLimitAndReward
 * while it is suspended. On resume it records the result, ORs Integer.MIN_VALUE into label and
 * calls the check again with null, null, false, false and itself.
 */
package app.update;

import androidx.activity.ComponentActivity;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrStartContinuation extends ContinuationImpl {
    public Object savedValue;
    public ComponentActivity activity;
    public String key;
    public boolean firstFlag;
    public boolean secondFlag;
    public Object result;
    public int label;
    public final RewardGate gate;

    public OcrStartContinuation(RewardGate gate, Continuation continuation) {
        super(continuation);
        this.gate = gate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object checkWatchLimitAndReward = this.gate.checkWatchLimitAndReward(null, null, false, false, this);
        // The suspension marker is returned unwrapped so the caller suspends again; a finished
        // value is boxed in a new Result.
        return checkWatchLimitAndReward == CoroutineSingletons.COROUTINE_SUSPENDED
                ? checkWatchLimitAndReward
                : new Result(checkWatchLimitAndReward);
    }
}
