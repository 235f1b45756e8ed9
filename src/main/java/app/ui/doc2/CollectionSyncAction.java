/*
 * Coroutine body that updates a mutable set from a list: mode 1 adds every list item, mode -1
 * clears the set, and any other mode leaves the set as it is. create builds a fresh copy with the
 * same mode, set and list, and invoke runs that copy's body at once with Unit and returns Unit.
 */
package app.ui.doc2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The body never suspends, so calling it directly finishes the update before invoke
        // returns.
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, and the set is left untouched in that
        // case.
        ResultKt.throwOnFailure(obj);
        int i = this.mode;
        // Mode 1 adds every source item to the set, mode -1 empties it.
        if (i == 1) {
            Collection collection = (Collection) this.items;
            // Items already in the set stay there once, since a Set ignores duplicates.
            CollectionsKt.addAll(collection, (Iterable) this.source);
        } else if (i == -1) {
            this.items.clear();
        }
        return Unit.INSTANCE;
    }
}
