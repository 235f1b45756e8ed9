/*
 * Resumption record for TagRepository.getAllTags; resuming saves the value to results, sets the
 * label's sign bit and calls getAllTags with this object.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ScanContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object results;

    public ScanContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        this.label |= Integer.MIN_VALUE;
        Object allTags = this.repository.getAllTags(this);
        // Suspension passes through; other answers are wrapped in a Result.
        return allTags == CoroutineSingletons.COROUTINE_SUSPENDED ? allTags : new Result(allTags);
    }
}
