/*
 * Carries the suspended state of AdRule.createDocument. The L$ fields keep its locals across
 * suspension points, result receives the resumed value, and invokeSuspend re-enters createDocument
 * with this same continuation.
 */
package app.importer;

import app.core.Result;
import app.coroutines.CoroutineSingletons;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.cont.Continuation;

public final class ScanContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public /* synthetic */ Object result;
    public int resultMask;
    public final /* synthetic */ AdRule this$0;

    public ScanContinuation(AdRule scanner, Continuation continuation) {
        super(continuation);
        this.this$0 = scanner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks this continuation as being resumed
        this.resultMask |= Integer.MIN_VALUE;

        Object b = this$0.createDocument(null, this);
        if (b == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return b;
        }
        // Any value other than the suspension marker is wrapped in Result before it goes back to
        // the caller.
        return new Result(b);
    }
}
