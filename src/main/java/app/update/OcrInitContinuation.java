/*
 * Keeps the state of AppUpdater.checkUpdate between suspensions, with slots for a saved updater
 * and a Context. On resume it stores the result, sets label's sign bit and calls checkUpdate with
 * null, false and itself.
 */
package app.update;

import android.content.Context;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class OcrInitContinuation extends ContinuationImpl {
    public AppUpdater savedUpdater;
    public Context context;
    public Object result;
    public int label;
    public final AppUpdater updater;

    public OcrInitContinuation(AppUpdater updater, Continuation completion) {
        super(completion);
        this.updater = updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.updater.checkUpdate(null, false, this);
    }
}
