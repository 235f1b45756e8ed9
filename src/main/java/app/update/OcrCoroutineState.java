/*
 * The resumed value goes into result, label gets its sign bit set by ORing in Integer.MIN_VALUE,
 * and fetchAdRules is called again with the manager and this continuation.
 */
package app.update;

import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

// Continuation for AdRuleManager.fetchAdRules.
public final class OcrCoroutineState extends ContinuationImpl {
    public Object result;
    public int label;
    public final AdRuleManager manager;

    public OcrCoroutineState(AdRuleManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AdRuleManager.fetchAdRules(this.manager, this);
    }
}
