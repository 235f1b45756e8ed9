/*
 * Resumption record for TagRepository.insertTagWithUniqueName, carrying cachedRepository,
 * position, suffix and tagName; resuming stores results, sets the label's sign bit and calls
 * insertTagWithUniqueName with null and itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class ReloadContinuation extends app.coroutines.base.Continuation {
    public TagRepository cachedRepository;
    public int label;
    public String position;
    public int suffix;
    public final TagRepository repository;
    public Object results;
    public String tagName;

    public ReloadContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.results = obj;
        // OR with Integer.MIN_VALUE changes only bit 31, so label 5 becomes 0x80000005, or
        // -2147483643.
        this.label |= Integer.MIN_VALUE;
        Object insertTagWithUniqueName = this.repository.insertTagWithUniqueName(null, this);
        // Non-suspended answers are wrapped in a Result.
        return insertTagWithUniqueName == CoroutineSingletons.COROUTINE_SUSPENDED ? insertTagWithUniqueName : new Result(insertTagWithUniqueName);
    }
}
