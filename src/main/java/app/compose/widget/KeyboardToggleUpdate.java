/*
 * A coroutine body that shows or hides the soft keyboard for an activity. When show is set, it
 * asks the input method manager to toggle input, but only if the activity is present and its
 * window reports no keyboard height. When show is not set, it closes the keyboard through the
 * helper. Each invoke runs this once on a fresh copy made by create, without suspending.
 */
package app.compose.widget;

import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import l1.AppContext;
import app.ui.helper.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class KeyboardToggleUpdate extends SuspendLambda implements Function2 {
    public final boolean show;
    public final ComponentActivity activity;

    public KeyboardToggleUpdate(boolean show, ComponentActivity activity, Continuation continuation) {
        super(2, continuation);
        this.show = show;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new KeyboardToggleUpdate(this.show, this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((KeyboardToggleUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        if(this.show) {
            // Toggle the keyboard only when it is not already showing.
            if(this.activity != null && !(AppHelper.getKeyboardHeight(this.activity.getWindow()) > 0)) {
                // The service is looked up from the application context, not from the activity.
                Object systemService = AppContext.get().getSystemService("input_method");
                // A missing service or one of another type becomes null, so the cast below cannot
                // throw and the toggle is skipped.
                if(!(systemService instanceof InputMethodManager)) {
                    systemService = null;
                }

                if(((InputMethodManager)systemService) != null) {
                    ((InputMethodManager)systemService).toggleSoftInput(0, 0);
                }
            }
        }
        else {
            // Hiding does not check the keyboard height first, unlike showing.
            AppHelper.closeKeyboard(this.activity);
        }

        return Unit.INSTANCE;
    }
}
