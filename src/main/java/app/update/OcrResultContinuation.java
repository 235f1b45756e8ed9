/*
 * Resumption state for ThumbnailGenerator.generate, with six generic slots for values kept across
 * suspensions. invokeSuspend stores the incoming result, sets label's sign bit and calls generate
 * again with null and itself; the COROUTINE_SUSPENDED marker is returned as is, and anything else
 * is wrapped in a new Result.
 */
package app.update;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;

public final class OcrResultContinuation extends ContinuationImpl {
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public Object savedFourth;
    public Object savedFifth;
    public Object savedSixth;
    public Object result;
    public int label;
    public final ThumbnailGenerator generator;

    public OcrResultContinuation(ThumbnailGenerator generator, Continuation completion) {
        super(completion);
        this.generator = generator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.generator.generate(null, this);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
