/*
 * Resumption record for TagRepository.saveTags: it stores the value it is resumed with and
 * re-enters saveTags, passing itself as the continuation.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ClearContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object result;

    public ClearContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object saveTags = this.repository.saveTags(null, this);
        // COROUTINE_SUSPENDED is passed up as is; any other answer is wrapped in a Result.
        return saveTags == CoroutineSingletons.COROUTINE_SUSPENDED ? saveTags : new Result(saveTags);
    }
}
