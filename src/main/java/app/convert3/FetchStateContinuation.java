/*
 * Resumption record owned by ApiRepository for its unbindWechat call, holding inputs and results;
 * resuming re-enters unbindWechat with null arguments and this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class FetchStateContinuation extends app.coroutines.base.Continuation {
    public Object inputs;
    public int label;
    public final ApiRepository owner;
    public Object results;

    public FetchStateContinuation(ApiRepository apiRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.owner = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        // The sign bit is set and the low bits are kept, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        Object unbindWechat = this.owner.unbindWechat(null, null, this);
        return unbindWechat == CoroutineSingletons.COROUTINE_SUSPENDED ? unbindWechat : new Result(unbindWechat);
    }
}
