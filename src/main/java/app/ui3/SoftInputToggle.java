/*
 * Coroutine block that shows or hides the soft keyboard for an activity. With enabled set, it asks
 * the input method service to toggle the keyboard, but only when the activity's window reports no
 * keyboard height. With enabled clear, it delegates to AppHelper.closeKeyboard. create, invoke and
 * invokeSuspend follow a one-shot pattern: the block never suspends and returns Unit.
 */
package app.ui3;

import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import app.async.CoroutineScope;
import app.base.Unit;
import app.context.AppContext;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.ui.helper.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SoftInputToggle extends SuspendLambda implements ComposableFunction2 {

    public final ComponentActivity activity;
    public final boolean enabled;

    public SoftInputToggle(boolean z, ComponentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return  new SoftInputToggle(this.enabled, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((SoftInputToggle) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        InputMethodManager inputMethodManager;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        boolean z = this.enabled;
        ComponentActivity componentActivity = this.activity;
        if (z) {
            // A null activity makes the show request do nothing.
            if (componentActivity != null) {
                Window window = componentActivity.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
                // toggleSoftInput flips the current state, so calling it while the keyboard is
                // visible (height above 0) would hide it; this check keeps the branch a show-only
                // path.
                if (AppHelper.getKeyboardHeight(window) <= 0) {
                    // The service comes from the application context, and the instanceof test
                    // treats a null or unexpected service as absent and skips the toggle.
                    Object systemService = AppContext.get().getSystemService("input_method");
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    } else {
                        inputMethodManager = null;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(0, 0);
                    }
                }
            }
        } else {
            // The hide path passes the activity through even when it is null.
            AppHelper.closeKeyboard(componentActivity);
        }
        return Unit.INSTANCE;
    }
}
