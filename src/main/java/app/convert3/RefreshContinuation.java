/*
 * Resumption record for ConvertRepositoryImpl.updateFields, carrying key, kind and tmp beside the
 * label; resuming stores result, sets the label's sign bit and calls updateFields with three nulls
 * and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class RefreshContinuation extends app.coroutines.base.Continuation {
    public String key;
    public String kind;
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object result;
    public Object tmp;

    public RefreshContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object updateFields = this.repository.updateFields(null, null, null, this);
        // A suspended marker is passed up; other answers are wrapped in a Result.
        return updateFields == CoroutineSingletons.COROUTINE_SUSPENDED ? updateFields : new Result(updateFields);
    }
}
