/*
 * Resumption record for ConvertRepositoryImpl.getUnfinished; resuming saves the value to results,
 * sets the label's sign bit and asks getUnfinished again with this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class OpenContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final ConvertRepositoryImpl repository;
    public Object results;

    public OpenContinuation(ConvertRepositoryImpl convertRepositoryImpl, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = convertRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit was set on the line above, so label 3 arrives here as 0x80000003.
        Object unfinished = this.repository.getUnfinished(this);
        return unfinished == CoroutineSingletons.COROUTINE_SUSPENDED ? unfinished : new Result(unfinished);
    }
}
