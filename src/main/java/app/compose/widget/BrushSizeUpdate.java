/*
 * A coroutine body that applies a brush size, given in dp, to the BrushStrokeView in a Ref. invoke
 * copies the lambda through create and then runs invokeSuspend once without suspending. The size
 * is converted to pixels with the captured Density before it is set, and nothing happens when the
 * Ref is empty.
 */
package app.compose.widget;

import androidx.compose.ui.node.Ref;
import androidx.compose.ui.unit.Density;

import app.compose.DensityAwareScope;
import app.ui.view.BrushStrokeView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BrushSizeUpdate extends SuspendLambda implements Function2 {
    public final Ref ref;
    public final Density density;
    public final float size;

    public BrushSizeUpdate(Ref ref, Density density, float size, Continuation continuation) {
        super(2, continuation);
        this.ref = ref;
        this.density = density;
        this.size = size;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BrushSizeUpdate(this.ref, this.density, this.size, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrushSizeUpdate)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure($result);
        BrushStrokeView brushStrokeView = (BrushStrokeView)this.ref.getValue();
        if(brushStrokeView != null) {
            // The Density is captured at construction, so the pixel value follows the density in
            // effect when the lambda was made.
            brushStrokeView.setBrushSize(DensityAwareScope.dpToPx(this.density, this.size));
        }

        return Unit.INSTANCE;
    }
}
