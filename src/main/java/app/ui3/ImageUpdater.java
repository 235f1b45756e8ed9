/*
 * Coroutine block that applies the bitmap currently in a Compose State to the view referenced by a
 * Ref. Each create call makes a new instance carrying the same Ref and State for the given
 * continuation. invoke creates and runs it in one step, and invokeSuspend rethrows a failed resume
 * result and then finishes without suspending.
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

public final class ImageUpdater extends SuspendLambda implements ComposableFunction2 {

    public final Ref imageRef;
    public final State imageState;

    public ImageUpdater(Ref ref, State state, Continuation continuation) {
        super(2, continuation);
        this.imageRef = ref;
        this.imageState = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImageUpdater(this.imageRef, this.imageState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((ImageUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        // The value is taken at run time, so changes made to the State after the block was built
        // are still picked up.
        BitmapWrapper bitmapWrapper = (BitmapWrapper) this.imageState.getValue();
        // Nothing is set while the bitmap is null or the Ref is empty, and the view keeps whatever
        // image it had.
        if (bitmapWrapper != null) {
            Ref ref = this.imageRef;
            CountContainerView countContainerView = (CountContainerView)ref.getValue();
            if (countContainerView != null) {
                countContainerView.setImage(bitmapWrapper);
            }
        }
        return Unit.INSTANCE;
    }
}
