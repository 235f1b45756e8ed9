/*
 * Carries state for AppUpdater.checkUpdateManually between suspensions, with slots for a saved
 * updater and a Context; resuming records the result, sets label's sign bit and calls
 * checkUpdateManually with a null first argument and itself.
 */
package app.update;

import android.content.Context;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class OcrDeleteContinuation extends ContinuationImpl {
    public AppUpdater savedUpdater;
    public Context context;
    public Object result;
    public int label;
    public final AppUpdater updater;

    public OcrDeleteContinuation(AppUpdater updater, Continuation completion) {
        super(completion);
        this.updater = updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.updater.checkUpdateManually(null, this);
    }
}
