/*
 * Resumption record for TagRepository.updateTagOrder that carries index, sortOrder and tag
 * alongside its label and result, and on resumption calls updateTagOrder again with itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class CommitContinuation extends app.coroutines.base.Continuation {
    public int index;
    public int label;
    public final TagRepository repository;
    public Object result;
    public int sortOrder;
    public Object tag;

    public CommitContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE flips only the sign bit, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        Object updateTagOrder = this.repository.updateTagOrder(null, this);
        return updateTagOrder == CoroutineSingletons.COROUTINE_SUSPENDED ? updateTagOrder : new Result(updateTagOrder);
    }
}
