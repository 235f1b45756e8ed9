/*
 * Returns the single shared RectStepSerializer instance as the serializer.
 */
package app.widget.doodle;

import app.serialization.KSerializer;

public final class RectStepCompanion {
    public final KSerializer serializer() {
        return RectStepSerializer.INSTANCE;
    }
}
