/*
 * Resumption record for TagRepository.getRelatedTags; resuming keeps the value in results, sets
 * the label's sign bit and calls getRelatedTags with null and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class WriteContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object results;

    public WriteContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object relatedTags = this.repository.getRelatedTags(null, this);
        // The suspended marker passes through; other answers are boxed in a Result.
        return relatedTags == CoroutineSingletons.COROUTINE_SUSPENDED ? relatedTags : new Result(relatedTags);
    }
}
