/*
 * A coroutine body that pushes a Compose color onto the BrushStrokeView held in a Ref. It runs
 * once without suspending: invoke makes a fresh copy through create, then invokeSuspend reads the
 * Ref and converts the packed color to an ARGB int before setting it.
 */
package app.compose.widget;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.node.Ref;

import app.ui.view.BrushStrokeView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BrushColorUpdate extends SuspendLambda implements Function2 {
    public final Ref ref;
    public final long brushColor;

    public BrushColorUpdate(Ref ref, long brushColor, Continuation continuation) {
        super(2, continuation);
        this.ref = ref;
        this.brushColor = brushColor;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a new instance that carries the same Ref and color and is bound to the
        // given completion, so the same settings can be applied again.
        return new BrushColorUpdate(this.ref, this.brushColor, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrushColorUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // An empty Ref makes the call a no-op, and Unit is still returned.
        BrushStrokeView brushStrokeView = (BrushStrokeView)this.ref.getValue();
        if(brushStrokeView != null) {
            // toArgb turns the packed long color into the ARGB int the view's setter takes.
            brushStrokeView.setBrushColor(ColorKt.toArgb_8_81llA(this.brushColor));
        }

        return Unit.INSTANCE;
    }
}
