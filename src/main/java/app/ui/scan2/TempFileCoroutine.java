/*
 * Coroutine body that returns the directory StorageUtils.getOrCreateDirectory gives for the name
 * temp, without suspending.
 */
package app.ui.scan2;

import app.utils.StorageUtils;

import continuations.Continuation;
import core.Unit;
import app.coroutines.base.SuspendLambda;
import functions.ComposableFunction2;
import jobs.CoroutineScope;
import app.kotlin.PushUtils;
import app.coroutines.CoroutineSingletons;

public final class TempFileCoroutine extends SuspendLambda implements ComposableFunction2 {
    public TempFileCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TempFileCoroutine(continuation);
    }

    /**
     * Builds the new instance directly rather than through create and returns the body's value, so
     * the caller receives that directory object.
     */
    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) completion;
        return new TempFileCoroutine(continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        // Runs on every invocation; nothing is cached here.
        return StorageUtils.getOrCreateDirectory("temp");
    }
}
