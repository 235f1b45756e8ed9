/*
 * On resumption, stores the passed value in result and sets the sign bit of label while keeping
 * its lower bits, then hands itself on; label starts at 0.
 */
package app.data.http;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return m3.a_2.q(null, this);
    }

    protected SuspendContinuation() {
        super(null);
    }
}
