/*
 * Resumption record for the suspending PageDrawable.updateBounds: it keeps the resumed result and
 * re-enters that function with itself as the continuation.
 */
package app.drawing;

import app.coroutines.cont.Continuation;

public final class BoundsContinuation extends app.coroutines.base.Continuation {
    public PageDrawable renderer;
    public Object result;
    public int label;
    public final PageDrawable target;

    public BoundsContinuation(PageDrawable pageDrawable, Continuation continuation) {
        super(continuation);
        this.target = pageDrawable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets the re-entered call tell a resume from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.target.updateBounds(0, 0, this);
    }
}
