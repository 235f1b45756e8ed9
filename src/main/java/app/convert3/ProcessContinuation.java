/*
 * Resumption record for TagRepository.insertTag with a tag slot; resuming keeps the value in
 * result, sets the label's sign bit and calls insertTag with null and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ProcessContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object result;
    public Object tag;

    public ProcessContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object insertTag = this.repository.insertTag(null, this);
        // Suspension passes through unwrapped, and other answers are wrapped.
        return insertTag == CoroutineSingletons.COROUTINE_SUSPENDED ? insertTag : new Result(insertTag);
    }
}
