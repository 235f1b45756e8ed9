/*
 * Exposes the single CountRec serializer instance to serialization calls.
 */
package app.widget.count;

import kotlinx.serialization.KSerializer;

public final class CountRecCompanion {
    public final KSerializer serializer() {
        return CountRecSerializer.instance;
    }
}
