/*
 * Continuation that holds the suspended state of WeChatAuthHandler.load and re-enters load when it
 * is resumed.
 */
package app.wechat;

import app.core.Result;
import coroutines.Continuation;
import internal.ContinuationImpl;
import app.coroutines.CoroutineSingletons;

/**
 * Continuation for WeChatAuthHandler.load.
 */
public final class StepContinuation extends ContinuationImpl {
    public WeChatAuthHandler step;
    public String key;
    public Object result;
    public int stateBits;
    public final WeChatAuthHandler source;

    public StepContinuation(WeChatAuthHandler source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before load is called again with this same object, which marks the
        // call as a resume; a result returned without suspending is wrapped in a Result.
        this.stateBits |= Integer.MIN_VALUE;
        Object load = this.source.load(this);
        if (load == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return load;
        }
        return new Result(load);
    }
}
