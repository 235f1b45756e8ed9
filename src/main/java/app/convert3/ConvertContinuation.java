/*
 * Resumption record for ConvertRepositoryImpl.upsert, holding a ConvertFile entity and the last
 * resume value; invokeSuspend stores that value, marks the label and re-enters upsert.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;
import app.data.dao.ConvertFile;

public final class ConvertContinuation extends app.coroutines.base.Continuation {
    public ConvertFile entity;
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object results;

    public ConvertContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object upsert = this.repository.upsert(null, this);
        // A suspended marker goes up unchanged so the caller also suspends; other values come back
        // wrapped in a Result.
        return upsert == CoroutineSingletons.COROUTINE_SUSPENDED ? upsert : new Result(upsert);
    }
}
