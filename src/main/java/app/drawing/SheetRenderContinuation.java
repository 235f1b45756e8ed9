/*
 * Resumption record for the suspending WatermarkLayoutDrawable.updateBounds: it holds the resumed
 * result and a label, and re-enters that function with itself as the continuation.
 */
package app.drawing;

import app.coroutines.cont.Continuation;

import java.util.Iterator;

public final class SheetRenderContinuation extends app.coroutines.base.Continuation {
    public ImageKey imageKey;
    public Iterator iterator;
    public WatermarkLayoutDrawable renderer;
    public Object result;
    public int label;
    public final WatermarkLayoutDrawable target;

    public SheetRenderContinuation(WatermarkLayoutDrawable watermarkLayoutDrawable, Continuation continuation) {
        super(continuation);
        this.target = watermarkLayoutDrawable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this as a resume rather than a first call before
        // updateBounds runs again.
        this.label |= Integer.MIN_VALUE;
        return this.target.updateBounds(0, 0, this);
    }
}
