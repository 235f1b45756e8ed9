/*
 * A suspend block that opens or closes the soft keyboard for an activity, as chosen by the show
 * flag. To open, it asks AppHelper for the window's keyboard height and toggles the input method
 * only when that height is zero or less, so a keyboard that is already up is not toggled shut. To
 * close, it hands the activity to AppHelper.closeKeyboard. invoke runs the body straight away
 * through a fresh copy made by create.
 */
package app.scan.doodle;

import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import l1.AppContext;
import async.CoroutineScope;
import coroutines.Continuation;
import functions.ComposableFunction2;
import app.ui.helper.AppHelper;
import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import lang.Unit;
import app.kotlin.PushUtils;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardToggler extends SuspendLambda implements ComposableFunction2 {
    public final boolean show;
    public final ComponentActivity activity;

    public KeyboardToggler(boolean z, ComponentActivity componentActivity,
                            Continuation continuation) {
        super(2, continuation);
        this.show = z;
        this.activity = componentActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new KeyboardToggler(this.show, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        KeyboardToggler toggler = (KeyboardToggler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        toggler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object systemService;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        boolean show = this.show;
        ComponentActivity compAct = this.activity;
        if (show) {
            // A null activity skips opening entirely, while the close branch below passes the
            // activity on even when it is null.
            if (compAct != null) {
                Window window = compAct.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
                if (AppHelper.getKeyboardHeight(window) <= 0) {
                    // The input method service comes from the application context, not the
                    // activity; a null result or one that is not an InputMethodManager leaves the
                    // keyboard alone.
                    systemService = AppContext.get()
                            .getSystemService("input_method");
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
                    if (inputMethodManager != null) {
                        // toggleSoftInput flips the current state, which is why the height check
                        // above must come first.
                        inputMethodManager.toggleSoftInput(0, 0);
                    }
                }
            }
        } else {
            AppHelper.closeKeyboard(compAct);
        }
        return Unit.INSTANCE;
    }
}
