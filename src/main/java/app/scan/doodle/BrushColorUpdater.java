/*
 * A two-argument suspend block that, when run, pushes a Compose color onto the BrushStrokeView
 * held in a Ref. The color is converted to a packed ARGB int before setBrushColor is called, and
 * nothing happens if the Ref is empty. invoke builds a fresh copy through create and runs
 * invokeSuspend at once, so the body never suspends and always yields Unit.
 */
package app.scan.doodle;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.node.Ref;

import async.CoroutineScope;
import app.ui.view.BrushStrokeView;
import coroutines.Continuation;
import functions.ComposableFunction2;
import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import lang.Unit;
import app.kotlin.PushUtils;

public final class BrushColorUpdater extends SuspendLambda implements ComposableFunction2 {
    /**
     * The view is read from this holder only when the block runs, so a view stored in the Ref
     * after construction is still found.
     */
    public final Ref stateRef;
    public final long color;

    public BrushColorUpdater(Ref stateRef, long color,
                              Continuation continuation) {
        super(2, continuation);
        this.stateRef = stateRef;
        this.color = color;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BrushColorUpdater(this.stateRef, this.color, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BrushColorUpdater updater = (BrushColorUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        BrushStrokeView view = (BrushStrokeView) this.stateRef.getValue();
        if (view != null) {
            view.setBrushColor(ColorKt.toArgb_8_81llA(this.color));
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
