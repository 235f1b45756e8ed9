/*
 * Resumption record for TagRepository.getTagsForFile; when resumed it saves the value, marks the
 * label with its sign bit and calls getTagsForFile with 0 and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ExpireContinuation extends app.coroutines.base.Continuation {
    public int label;
    public final TagRepository repository;
    public Object result;

    public ExpireContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object tagsForFile = this.repository.getTagsForFile(0L, this);
        // Suspension passes through unwrapped; any other result is wrapped in a Result.
        return tagsForFile == CoroutineSingletons.COROUTINE_SUSPENDED ? tagsForFile : new Result(tagsForFile);
    }
}
