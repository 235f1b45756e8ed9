/*
 * Resumption record for ApiRepository.clearCache; resuming stores results, sets the label's sign
 * bit and calls clearCache again with this object as its continuation.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ReadContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ApiRepository repository;
    public Object results;

    public ReadContinuation(ApiRepository apiRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object clearCache = this.repository.clearCache(this);
        // COROUTINE_SUSPENDED goes up bare; other values are boxed in a Result.
        return clearCache == CoroutineSingletons.COROUTINE_SUSPENDED ? clearCache : new Result(clearCache);
    }
}
