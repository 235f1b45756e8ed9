/*
 * A suspend block that sets the stroke width of the BrushStrokeView held in a Ref to size
 * multiplied by scale, and does nothing while the Ref is empty. invoke makes a new instance with
 * create and runs its body directly; no step suspends, so the result is always Unit.
 */
package app.scan.doodle;

import androidx.compose.ui.node.Ref;

import async.CoroutineScope;
import app.ui.view.BrushStrokeView;
import coroutines.Continuation;
import functions.ComposableFunction2;
import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import lang.Unit;
import app.kotlin.PushUtils;

public final class BrushSizeUpdater extends SuspendLambda implements ComposableFunction2 {
    public final Ref stateRef;
    /**
     * Multiplier applied to size at run time; both values are captured at construction and copied
     * into each new instance by create.
     */
    public final float size;
    public final float scale;

    public BrushSizeUpdater(Ref stateRef, float size, float scale,
                             Continuation continuation) {
        super(2, continuation);
        this.stateRef = stateRef;
        this.size = size;
        this.scale = scale;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BrushSizeUpdater(this.stateRef, this.size, this.scale, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BrushSizeUpdater updater = (BrushSizeUpdater) create((CoroutineScope) obj, (Continuation) obj2);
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
            // The width sent is the product, so size 4 with scale 2.5 gives 10, and a scale of 0
            // gives a width of 0.
            view.setBrushSize(this.size * this.scale);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
