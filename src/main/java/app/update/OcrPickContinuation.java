/*
 * Resumes AppHelper.showHoldDialog with null for both object arguments and itself as continuation,
 * and keeps a ComponentActivity slot for the suspended call. A COROUTINE_SUSPENDED return goes
 * back as is; any other value is wrapped in a new Result.
 */
package app.update;

import androidx.activity.ComponentActivity;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;
import app.core.Result;
import app.ui.helper.AppHelper;

public final class OcrPickContinuation extends ContinuationImpl {
    public ComponentActivity activity;
    public Object result;
    public int label;
    public final AppHelper helper;

    public OcrPickContinuation(AppHelper helper, Continuation completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object obj = this.helper.showHoldDialog(null, null, this);
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : new Result(obj);
    }
}
