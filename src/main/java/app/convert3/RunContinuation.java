/*
 * Resumption record owned by RequestSigner for loadActiveApp; resuming keeps the value in results,
 * sets the label's sign bit and calls loadActiveApp with itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class RunContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final RequestSigner owner;
    public Object results;

    public RunContinuation(RequestSigner requestSigner, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.owner = requestSigner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadActiveApp = this.owner.loadActiveApp(this);
        // Only non-suspended answers get a Result wrapper.
        return loadActiveApp == CoroutineSingletons.COROUTINE_SUSPENDED ? loadActiveApp : new Result(loadActiveApp);
    }
}
