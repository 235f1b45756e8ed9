/*
 * Continuation for ActivityResults.launch with no captured locals. A resume stores the result,
 * sets the sign bit of label to mark it as resuming and re-enters launch with itself.
 */
package app.system;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ActivityResults.launch(null, null, (Continuation)this);
    }

    protected LaunchContinuation() {
        super(null);
    }
}
