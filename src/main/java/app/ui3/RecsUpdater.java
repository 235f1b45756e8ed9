/*
 * Coroutine block that refreshes the record list of the view held by a Ref from the counts in a
 * CountState. create rebinds the Ref and state to a new continuation, and invoke creates one and
 * runs it at once. invokeSuspend never suspends: it rethrows a failed resume result, then updates
 * the view if the Ref holds one.
 */
package app.ui3;

import androidx.compose.ui.node.Ref;

import app.async.CoroutineScope;
import app.base.Unit;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.widget.count.CountContainerView;

public final class RecsUpdater extends SuspendLambda implements ComposableFunction2 {

    public final Ref countRecsRef;
    public final CountState recsState;

    public RecsUpdater(Ref ref, CountState countState, Continuation continuation) {
        super(2, continuation);
        this.countRecsRef = ref;
        this.recsState = countState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecsUpdater(this.countRecsRef, this.recsState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((RecsUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        CountContainerView countContainerView = (CountContainerView)this.countRecsRef.getValue();
        if (countContainerView != null) {
            // counts is read and turned into a list when the block runs, so the view receives the
            // state as of that moment, not as of construction.
            countContainerView.setCountRecs(this.recsState.counts.toList());
        }
        return Unit.INSTANCE;
    }
}
