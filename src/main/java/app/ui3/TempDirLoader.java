/*
 * Coroutine block whose result is what StorageUtils.getOrCreateDirectory returns for "temp". It
 * captures nothing, so create only binds a new continuation and invoke runs it at once.
 * invokeSuspend never suspends, and it rethrows a failed resume result before calling
 * StorageUtils.
 */
package app.ui3;

import app.async.CoroutineScope;
import app.base.Unit;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.utils.StorageUtils;

public final class TempDirLoader extends SuspendLambda implements ComposableFunction2 {

    public TempDirLoader(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TempDirLoader(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((TempDirLoader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        // The value returned by StorageUtils becomes the coroutine's result.
        return StorageUtils.getOrCreateDirectory("temp");
    }
}
