/*
 * A coroutine body that sets the lower and upper bounds of the slider reached through a Ref.
 * invoke copies the lambda through create and runs invokeSuspend once without suspending. If no
 * slider can be resolved, nothing changes.
 */
package app.compose.widget;

import androidx.compose.ui.node.Ref;

import app.compose.slider.SliderState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SliderRangeUpdate extends SuspendLambda implements Function2 {
    public final Ref ref;
    public final float end;
    public final float start;

    public SliderRangeUpdate(Ref ref, float start, float end, Continuation continuation) {
        super(2, continuation);
        this.ref = ref;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The constructor takes start before end, although the fields are declared with end first,
        // so the arguments here follow the constructor order.
        return new SliderRangeUpdate(this.ref, this.start, this.end, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SliderRangeUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // getSlider resolves the Ref to a SliderState and may return null, which is checked before
        // either bound is set.
        SliderState slider = ComposeKt.getSlider(this.ref);
        if(slider != null) {
            slider.setValueFrom(this.start);
            slider.setValueTo(this.end);
        }

        return Unit.INSTANCE;
    }
}
