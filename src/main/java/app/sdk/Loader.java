/*
 * Capability with one suspending load call, returning its result as Object, plus the availability
 * flag.
 */
package app.sdk;

import kotlin.coroutines.Continuation;

public interface Loader extends Availability {

    Object load(Continuation continuation);
}
