/*
 * Resumption record for UpdateRepository.reportEvent; the resume value lands in result, the label
 * gets its sign bit, and reportEvent is called again with null arguments and this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class MergeContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final UpdateRepository repository;
    public Object result;

    public MergeContinuation(UpdateRepository updateRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = updateRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object reportEvent = this.repository.reportEvent(null, null, this);
        // Only non-suspended answers are wrapped in a Result.
        return reportEvent == CoroutineSingletons.COROUTINE_SUSPENDED ? reportEvent : new Result(reportEvent);
    }
}
