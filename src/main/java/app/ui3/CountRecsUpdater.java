/*
 * Coroutine block that pushes a captured list of records into the view held by a Compose Ref.
 * create copies the Ref and the list into a fresh instance bound to the new continuation, and
 * invoke builds one and runs it at once. invokeSuspend never suspends: it rethrows a failed resume
 * result, then sets the records if the Ref currently holds a view.
 */
package app.ui3;

import androidx.compose.ui.node.Ref;

import java.util.List;

import app.async.CoroutineScope;
import app.base.Unit;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.widget.count.CountContainerView;

public final class CountRecsUpdater extends SuspendLambda implements ComposableFunction2 {

    public final Ref countRecsRef;
    public final List recs;

    public CountRecsUpdater(Ref ref, List list, Continuation continuation) {
        super(2, continuation);
        this.countRecsRef = ref;
        this.recs = list;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CountRecsUpdater(this.countRecsRef, this.recs, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((CountRecsUpdater) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        CountContainerView countContainerView = (CountContainerView)this.countRecsRef.getValue();
        // A Ref holding null skips the update, and this block does not retry it.
        if  (countContainerView != null) {
            countContainerView.setCountRecs(this.recs);
        }
        return Unit.INSTANCE;
    }
}
