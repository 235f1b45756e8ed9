/*
 * Coroutine body that hands the adRules of a captured AdRules object to
 * AdRuleManager.updateAdRules and finishes with Unit without suspending. create rebuilds the body
 * around the same rules for a new continuation, and invoke runs it right away.
 */
package app.update;

import app.coroutines.base.SuspendLambda;
import app.coroutines.CoroutineSingletons;
import app.coroutines.cont.Continuation;
import app.data.http.AdRules;
import app.functions.ComposableFunction2;
import app.kotlin.PushUtils;
import app.lang.Unit;
import app.scope.CoroutineScope;

// Coroutine that updates ad rules on the AdRuleManager.
public final class OcrDismissAction extends SuspendLambda implements ComposableFunction2 {
    public final AdRules rules;

    public OcrDismissAction(AdRules adRules, Continuation completion) {
        super(2, completion);
        this.rules = adRules;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new OcrDismissAction(this.rules, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        return ((OcrDismissAction) create((CoroutineScope) obj, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        PushUtils.throwOnFailure(result);
        // The getClass call only dereferences INSTANCE, throwing NullPointerException if it is
        // null; its result is discarded before the static update runs.
        AdRuleManager.INSTANCE.getClass();
        AdRuleManager.updateAdRules(this.rules.adRules);
        return Unit.INSTANCE;
    }
}
