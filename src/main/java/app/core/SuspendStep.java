package app.core;

import app.coroutines.cont.Continuation;

public interface SuspendStep {
    int START = 0;

    /**
     * Runs one step, given the chain and the continuation to resume.
     */
    Object run(InterceptorChain chain, Continuation continuation);
}
