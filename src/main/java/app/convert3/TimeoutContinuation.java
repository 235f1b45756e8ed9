/*
 * Resumption record for TagRepository.linkTagToFile with a timeoutMillis slot; resuming stores
 * result, sets the label's sign bit and calls linkTagToFile with two zeros and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class TimeoutContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object result;
    public long timeoutMillis;

    public TimeoutContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object linkTagToFile = this.repository.linkTagToFile(0L, 0L, this);
        // Non-suspended answers are wrapped in a Result.
        return linkTagToFile == CoroutineSingletons.COROUTINE_SUSPENDED ? linkTagToFile : new Result(linkTagToFile);
    }
}
