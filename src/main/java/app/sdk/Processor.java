package app.sdk;

import app.coroutines.cont.Continuation;

/**
 * Capability that processes PayParams asynchronously.
 */
public interface Processor extends Availability {

    Object process(PayParams payParams, Continuation continuation);
}
