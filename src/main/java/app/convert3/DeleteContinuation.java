/*
 * Resumption record for ConfigRepositoryImpl.getAllPending: resuming stores the incoming value in
 * results, sets the label's top bit and asks getAllPending again with this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class DeleteContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConfigRepositoryImpl repository;
    public Object results;

    public DeleteContinuation(ConfigRepositoryImpl configRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = configRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object allPending = this.repository.getAllPending(this);
        // Non-suspended answers are wrapped in a Result before returning.
        return allPending == CoroutineSingletons.COROUTINE_SUSPENDED ? allPending : new Result(allPending);
    }
}
