package app.sdk;

import app.coroutines.cont.Continuation;

/**
 * Capability that loads something asynchronously through a Continuation.
 */
public interface Loader extends Availability {

    Object load(Continuation continuation);
}
