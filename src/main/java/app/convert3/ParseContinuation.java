/*
 * Resumption record for ConvertRepositoryImpl.getByOwner; it stores the resume value, sets the
 * label's sign bit and re-enters getByOwner with a null argument and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ParseContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object results;

    public ParseContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object byOwner = this.repository.getByOwner(null, this);
        // Non-suspended answers come back inside a Result.
        return byOwner == CoroutineSingletons.COROUTINE_SUSPENDED ? byOwner : new Result(byOwner);
    }
}
