/*
 * Resumption record for ConfigRepositoryImpl.fetchByStatus: resuming stores results, sets the
 * label's sign bit and calls fetchByStatus with 0 and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class PageContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConfigRepositoryImpl repository;
    public Object results;

    public PageContinuation(ConfigRepositoryImpl configRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = configRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchByStatus = this.repository.fetchByStatus(0, this);
        // The suspended marker returns as is; any other value is wrapped in a Result.
        return fetchByStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchByStatus : new Result(fetchByStatus);
    }
}
