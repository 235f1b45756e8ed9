package app.sdk;

import kotlin.coroutines.Continuation;

/**
 * Capability that processes PayParams asynchronously.
 */
public interface Processor extends Availability {

    Object process(PayParams payParams, Continuation continuation);
}
