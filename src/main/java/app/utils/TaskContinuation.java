/*
 * Stores the resumed value, sets the sign bit of state, and re-enters BitmapLoader.compressBitmap
 * with this frame and placeholder arguments, returning its result as is.
 */
package app.utils;

import app.coroutines.base.ContinuationFrame;

public final class TaskContinuation extends ContinuationFrame {
    public Object result;
    public int state;

    protected TaskContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return BitmapLoader.compressBitmap(0, null, null, null, null, this, false);
    }
}
