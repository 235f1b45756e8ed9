/*
 * Returns the shared PathStepSerializer instance used for PathStep values.
 */
package app.widget.doodle;

public final class PathStepCompanion {
    public final y9.b serializer() {
        return PathStepSerializer.INSTANCE;
    }
}
