package app.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShareContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ActivityResults.share(null, null, (Continuation)this);
    }

    protected ShareContinuation() {
        super(null);
    }
}
