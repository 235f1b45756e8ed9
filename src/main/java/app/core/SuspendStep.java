package app.core;

import kotlin.coroutines.Continuation;

public interface SuspendStep {
    int START = 0;

    /**
     * Runs one step, given the chain and the continuation to resume.
     */
    Object run(InterceptorChain chain, Continuation continuation);
}
