/*
 * Resumption record for ApiRepository.fetchDetail; resuming stores results, sets the label's sign
 * bit and re-enters fetchDetail with null and this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ResolveContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ApiRepository repository;
    public Object results;

    public ResolveContinuation(ApiRepository apiRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchDetail = this.repository.fetchDetail(null, this);
        // The suspended marker is returned unchanged; any other value is wrapped in a Result.
        return fetchDetail == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchDetail : new Result(fetchDetail);
    }
}
