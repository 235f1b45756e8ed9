/*
 * Coroutine body that sets the static AdRuleManager.adRulesEnabled flag to true and completes with
 * Unit in one step. It captures nothing, so create only binds a fresh instance to the new
 * continuation, and invoke runs it at once.
 */
package app.update;

import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import app.coroutines.cont.Continuation;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Unit;
import app.scope.CoroutineScope;

// Coroutine that enables ad rules and returns Unit.
public final class OcrLaunchAction extends SuspendLambda implements ComposableFunction2 {
    public OcrLaunchAction(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OcrLaunchAction(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OcrLaunchAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(obj);
        // This is a static field, so the change is seen by every user of AdRuleManager; nothing
        // here sets it back to false.
        AdRuleManager.adRulesEnabled = true;
        return Unit.INSTANCE;
    }
}
