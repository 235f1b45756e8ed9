/*
 * Two-argument suspend block that starts an anonymous login through UserSession. Both create and
 * invoke build a fresh instance for the given continuation; invoke runs the body at once with Unit
 * and ignores the scope argument.
 */
package app.convert3;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.SuspendLambda;
import app.coroutines.cont.Continuation;
import app.coroutines.scope.CoroutineScope;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Unit;

public final class EmptyTaskContinuation extends SuspendLambda implements ComposableFunction2 {
    public EmptyTaskContinuation(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyTaskContinuation(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        EmptyTaskContinuation emptyTaskContinuation = new EmptyTaskContinuation(continuation);
        Unit unit = Unit.INSTANCE;
        // The body never returns the suspended marker, so running it directly and returning Unit
        // completes the block in one step.
        emptyTaskContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming value is checked before the login call and is not used otherwise.
        PushUtils.throwOnFailure(obj);
        UserSession userSession = UserSession.INSTANCE;
        UserSession.startAnonymousLogin();
        return Unit.INSTANCE;
    }
}
