package app.ui.doc2;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.kotlin.PushUtils;
import collections.MutableListUtils;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import lang.Unit;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Coroutine body that updates items from source according to mode. Any mode other than 1 or -1
 * leaves the set unchanged.
 */
public final class CollectionSyncAction extends SuspendLambda implements ComposableFunction2 {
    public final int mode;
    public final Set items;
    public final List source;

    public CollectionSyncAction(int i, Set set, List list, Continuation continuation) {
        super(2, continuation);
        this.mode = i;
        this.items = set;
        this.source = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CollectionSyncAction(this.mode, this.items, this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CollectionSyncAction action = (CollectionSyncAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body on a fresh copy and always returns Unit, whatever invokeSuspend returned.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumed with is a failure.
        PushUtils.throwOnFailure(obj);
        int i = this.mode;
        // Mode 1 adds every source item to the set, mode -1 empties it.
        if (i == 1) {
            Collection collection = (Collection) this.items;
            MutableListUtils.addAll((Iterable) this.source, collection);
        } else if (i == -1) {
            this.items.clear();
        }
        return Unit.INSTANCE;
    }
}
