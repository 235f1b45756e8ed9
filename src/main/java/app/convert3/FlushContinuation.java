/*
 * Resumption record for UpdateRepository.checkUpdate; invokeSuspend records the resume value, sets
 * the label's sign bit and calls checkUpdate with false and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class FlushContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final UpdateRepository repository;
    public Object results;

    public FlushContinuation(UpdateRepository updateRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = updateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object checkUpdate = this.repository.checkUpdate(false, this);
        // COROUTINE_SUSPENDED is returned bare, and any other value is returned inside a Result.
        return checkUpdate == CoroutineSingletons.COROUTINE_SUSPENDED ? checkUpdate : new Result(checkUpdate);
    }
}
