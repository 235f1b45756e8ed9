/*
 * Declares an enum with no constants, so it has no instances.
 */
package app.messaging;

public enum NoConstantsEnum {
}
