/*
 * Holds the state for re-entering InterceptorChain.proceed. invokeSuspend stores the resumed
 * value, flags label, and calls proceed again with this continuation.
 */
package app.core;

import app.coroutines.CoroutineSingletons;
import app.coroutines.base.Continuation;

public final class ResumeContinuation extends Continuation {
    public Object result;
    public int label;
    public final InterceptorChain owner;

    public ResumeContinuation(InterceptorChain interceptorChain, app.coroutines.cont.Continuation continuation) {
        super(continuation);
        this.owner = interceptorChain;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        Object objProceed = this.owner.proceed(null, this);
        // The suspended marker is passed back as is; any other outcome is wrapped in a Result.
        if (objProceed == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objProceed;
        }
        return new Result(objProceed);
    }
}
