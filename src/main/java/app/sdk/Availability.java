package app.sdk;

/**
 * Lets callers check whether a capability can be used before calling it.
 */
public interface Availability {

    boolean isAvailable();
}
