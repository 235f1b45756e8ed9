/*
 * Coroutine body that reads the entry for one folder id from a FolderTreeLoader's cache map.
 * create copies the loader and id into a new instance bound to the given continuation, and invoke
 * runs that new instance at once with Unit.
 */
package app.update;

import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Unit;
import app.scope.CoroutineScope;

public final class OcrCacheLookup extends SuspendLambda implements ComposableFunction2 {
    public final FolderTreeLoader loader;
    public final long folderId;

    public OcrCacheLookup(FolderTreeLoader loader, long folderId, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
        this.folderId = folderId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OcrCacheLookup(this.loader, this.folderId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OcrCacheLookup) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        // The id is boxed as a Long, so the key only matches entries stored under Long keys; an
        // Integer key of the same number would not be equal. The map's own get result is returned
        // as is.
        return this.loader.cache.get(new Long(this.folderId));
    }
}
