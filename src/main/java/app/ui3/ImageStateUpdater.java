/*
 * Coroutine block that copies the current bitmap from a Compose State into the view held by a Ref.
 * create rebinds the captured Ref and State to a new continuation, and invoke creates one and runs
 * it immediately. invokeSuspend completes without suspending, after rethrowing a failed resume
 * result.
 */
package app.ui3;

import androidx.compose.runtime.State;
import androidx.compose.ui.node.Ref;

import app.async.CoroutineScope;
import app.base.Unit;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.image.BitmapWrapper;
import app.kotlin.PushUtils;
import app.widget.count.CountContainerView;

public final class ImageStateUpdater extends SuspendLambda implements ComposableFunction2 {

    public final Ref imageRef;
    public final State imageState;

    public ImageStateUpdater(Ref ref, State state, Continuation continuation) {
        super(2, continuation);
        this.imageRef = ref;
        this.imageState = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImageStateUpdater(this.imageRef, this.imageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((ImageStateUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        // The State is read when the block runs, not when it was built, so the latest value is the
        // one applied.
        BitmapWrapper bitmapWrapper = (BitmapWrapper) this.imageState.getValue();
        // A null bitmap, or a Ref holding no view, leaves the view's current image untouched.
        if (bitmapWrapper != null) {
            Ref ref = this.imageRef;
            CountContainerView countContainerView = (CountContainerView)ref.getValue();
            if  (countContainerView != null) {
                countContainerView.setImage(bitmapWrapper);
            }
        }
        return Unit.INSTANCE;
    }
}
