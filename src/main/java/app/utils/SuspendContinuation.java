/*
 * The continuation for BitmapLoader.loadRequest: invokeSuspend stores the resumed value, sets the
 * top bit of label, and calls loadRequest again with itself.
 */
package app.utils;

import lambda.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    protected SuspendContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return BitmapLoader.loadRequest(null, this);
    }
}
