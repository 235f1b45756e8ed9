/*
 * Returns the shared WatermarkSerializer instance.
 */
package app.helper.scan;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return WatermarkSerializer.INSTANCE;
    }
}
