/*
 * A coroutine body that moves the slider reached through a Ref to a given value. invoke copies the
 * lambda through create and runs invokeSuspend once without suspending. If the slider cannot be
 * resolved, nothing changes.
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

public final class SliderValueUpdate extends SuspendLambda implements Function2 {
    public final float value;
    public final Ref ref;

    public SliderValueUpdate(float value, Ref ref, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.ref = ref;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The parameter named value is the coroutine input and is ignored here, and the copy
        // carries this.value instead.
        return new SliderValueUpdate(this.value, this.ref, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SliderValueUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        SliderState slider = ComposeKt.getSlider(this.ref);
        if(slider != null) {
            // The value is passed on as it is, with no clamping to the slider's range in this
            // code.
            slider.setValue(this.value);
        }

        return Unit.INSTANCE;
    }
}
