/*
 * Returns the shared MoveToSerializer instance for MoveTo values.
 */
package app.widget.doodle;

public final class MoveToCompanion {
    public final y9.b serializer() {
        return MoveToSerializer.INSTANCE;
    }
}
