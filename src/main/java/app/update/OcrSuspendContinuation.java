/*
 * Carries a resolver, a name, a long and an int across suspensions of
 * UniqueNameResolver.uniqueFileName. Resuming stores the incoming value, sets label's sign bit and
 * calls uniqueFileName with 0, 0L, null and this continuation.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

// Continuation wrapper for suspend invocation of UniqueNameResolver.
public final class OcrSuspendContinuation extends ContinuationImpl {
    public UniqueNameResolver savedResolver;
    public String savedName;
    public long savedLong;
    public int savedInt;
    public Object result;
    public int label;
    public final UniqueNameResolver resolver;

    public OcrSuspendContinuation(UniqueNameResolver resolver, Continuation completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.uniqueFileName(0, 0L, null, this);
    }
}
