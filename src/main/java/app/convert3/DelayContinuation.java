/*
 * Resumption record for TagRepository.unlinkTagFromFile with a delayMillis slot; on resumption it
 * records the value, sets the label's sign bit and calls unlinkTagFromFile with two zeros and
 * itself.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.core.Result;

public final class DelayContinuation extends app.coroutines.base.Continuation {
    public long delayMillis;
    public int label;
    public final TagRepository repository;
    public Object result;

    public DelayContinuation(TagRepository tagRepository, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.repository = tagRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object unlinkTagFromFile = this.repository.unlinkTagFromFile(0L, 0L, this);
        // Only the suspended marker escapes unwrapped; everything else is boxed in a Result.
        return unlinkTagFromFile == CoroutineSingletons.COROUTINE_SUSPENDED ? unlinkTagFromFile : new Result(unlinkTagFromFile);
    }
}
