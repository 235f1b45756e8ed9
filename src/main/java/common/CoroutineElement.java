package common;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.system.Log2;

/**
 * The exception handler of a shared coroutine scope (kind 9: the crop view's): a failed child is
 * logged and the scope goes on.
 */
public final class CoroutineElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public CoroutineElement(int kind) {
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log2.error(null, null, exception, false, 11);
    }
}
