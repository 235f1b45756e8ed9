/*
 * Continuation that stores the suspended state of WeChatPayHandler.process and calls process again
 * when it is resumed.
 */
package app.wechat;

import app.core.Result;
import coroutines.Continuation;
import internal.ContinuationImpl;
import app.coroutines.CoroutineSingletons;

/**
 * Continuation for WeChatPayHandler.process.
 */
public final class StepContinuation2 extends ContinuationImpl {
    public WeChatPayHandler step;
    public Object result;
    public int stateBits;
    public final WeChatPayHandler source;

    public StepContinuation2(WeChatPayHandler source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // On re-entry the first argument is null; the sign bit set above marks the call as a
        // resume, and a value returned without suspending is wrapped in a Result.
        Object proc = this.source.process(null, this);
        if (proc == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return proc;
        }
        return new Result(proc);
    }
}
