/*
 * A suspend block that writes one float value into the SliderState held in a Ref, and does nothing
 * when the Ref holds null. invoke builds a copy through create, which passes the value and the Ref
 * in the constructor's value-first order, then runs the body at once, so the call never suspends
 * and returns Unit.
 */
package app.scan.doodle;

import androidx.compose.ui.node.Ref;

import async.CoroutineScope;
import coroutines.Continuation;
import functions.ComposableFunction2;
import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import lang.Unit;
import app.kotlin.PushUtils;
import slider.SliderState;

public final class SliderValueUpdater extends SuspendLambda implements ComposableFunction2 {
    public final Ref stateRef;
    public final float value;

    public SliderValueUpdater(float value, Ref stateRef,
                               Continuation continuation) {
        super(2, continuation);
        this.stateRef = stateRef;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SliderValueUpdater(this.value, this.stateRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SliderValueUpdater updater = (SliderValueUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        SliderState sliderState = (SliderState) this.stateRef.getValue();
        if (sliderState != null) {
            // The value is set as given; it is not clamped here to the slider's from and to
            // bounds.
            sliderState.setValue(this.value);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
