/*
 * A suspend block that resets the lower and upper bounds of the SliderState held in a Ref, and
 * skips the update while the Ref is empty. The values are captured at construction; invoke creates
 * a copy through create and runs it at once, returning Unit without suspending.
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

public final class SliderRangeUpdater extends SuspendLambda implements ComposableFunction2 {
    public final float rangeEnd;
    public final float rangeStart;
    public final Ref stateRef;

    /**
     * The parameters come in start-then-end order while the fields are declared end first; create
     * passes them back in start, end order.
     */
    public SliderRangeUpdater(Ref stateRef, float start, float end,
                           Continuation continuation) {
        super(2, continuation);
        this.stateRef = stateRef;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SliderRangeUpdater(this.stateRef, this.rangeStart,
                this.rangeEnd, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SliderRangeUpdater updater = (SliderRangeUpdater) create((CoroutineScope) obj, (Continuation) obj2);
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
            // The start bound is set before the end bound; nothing here checks that start is below
            // end, so the caller must supply them in order.
            sliderState.setValueFrom(this.rangeStart);
            sliderState.setValueTo(this.rangeEnd);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
